/*
 * Answer-sheet grid click: closes the sheet and shows the tapped question in the exam layout.
 */
package com.zaltetec.app.exam.drive.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * A number on the answer sheet jumps to that question.
 */
final class ExamAnswerSheetItemClickListener implements AdapterView.OnItemClickListener {

	private ExamationActivity activity;

	ExamAnswerSheetItemClickListener(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid position is the question index. It is set before the view is built so that
		// AnswerRadioCheckListener's index check matches the shown question.
		activity.currentIndex = position;
		activity.answerSheetLayout.setVisibility(View.GONE);
		activity.testLayout.setVisibility(View.VISIBLE);
		// showAnswerSheet hid it.
		activity.collect.setVisibility(View.VISIBLE);
		// Clears the container so only one question view is shown at a time.
		activity.questionContainer.removeAllViews();
		activity.questionContainer.addView(activity.createQuestionView(position));
	}
}
