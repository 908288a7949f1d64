package com.zaltetec.app.exam.drive.function;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Stage 1 loads the questions of the mode and shows the first one; stage 2 grades a handed-in
 * exam behind the grading dialog.
 */
final class ExamLoadTask extends AsyncTask {

	private ExamationActivity activity;
	private int stage;

	ExamLoadTask(ExamationActivity activity, int stage) {
		this.activity = activity;
		this.stage = stage;
	}

	@Override
	protected final void onPreExecute() {
		if (stage == 1) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
		} else {
			ExamationActivity.showLoadingDialog(activity);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (stage == 1) {
			ExamationActivity.loadQuestions(activity);
		} else {
			ExamationActivity.gradeAnswers(activity);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (stage == 1) {
			activity.loadingLayout.setVisibility(View.GONE);
			// First, since it sizes Constant.mAnswer that the question view reads.
			ExamationActivity.initHeader(activity);
			activity.currentIndex = 0;
			if (activity.questions.isEmpty()) {
				Toast.makeText(activity.host, "暂无试题", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.questionContainer.removeAllViews();
			activity.questionContainer.addView(activity.createQuestionView(0));
		} else {
			activity.dialog.dismiss();
			activity.right.setText("答对：" + activity.rightCount);
			activity.wrong.setText("答错：" + activity.wrongCount);
			if (activity.timer != null) {
				activity.timer.cancel();
			}
		}
	}
}
