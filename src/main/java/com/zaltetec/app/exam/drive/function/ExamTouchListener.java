/*
 * One touch listener shared by the exam screen's buttons. DOWN swaps in the pressed art; UP
 * restores the normal art and runs the button's action. The navigation, answer sheet, see-answer,
 * hand-in and collect actions run only after questions have loaded. Back either asks first while
 * an exam runs or closes the host at once.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * One listener for the exam buttons: pressed art on DOWN, normal art and the action on UP.
 */
final class ExamTouchListener implements View.OnTouchListener {

	private ExamationActivity activity;

	ExamTouchListener(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Returns false so the view's own touch handling still runs after the art swap.
		if (action == MotionEvent.ACTION_DOWN) {
			if (view == activity.backOne) {
				view.setBackgroundResource(R$drawable.back_one2);
			} else if (view == activity.nextOne) {
				view.setBackgroundResource(R$drawable.next_one2);
			} else if (view == activity.answerSheetButton) {
				view.setBackgroundResource(R$drawable.answer_sheet2);
			} else if (view == activity.seeAnswerButton) {
				view.setBackgroundResource(R$drawable.see_answer2);
			} else if (view == activity.handExam) {
				view.setBackgroundResource(R$drawable.hand_button2);
			}
			return false;
		}
		// Only UP triggers an action; other events are ignored here.
		if (action != MotionEvent.ACTION_UP) {
			return false;
		}
		// Back has no art swap. While an exam runs, it shows the exit dialog. Otherwise it clears
		// the cached question views and finishes the tab host if there is one.
		if (view == activity.back) {
			if (Constant.isDoing) {
				ExamationActivity.showExitDialog(activity);
			} else {
				Constant.viewMap.clear();
				Activity parent = activity.getParent();
				(parent != null ? parent : activity).finish();
			}
			return false;
		}
		// Before loading finishes, or when the mode has no questions, the buttons below only
		// restore their art.
		boolean loaded = activity.questions != null && !activity.questions.isEmpty();
		if (view == activity.backOne) {
			view.setBackgroundResource(R$drawable.back_one);
			if (loaded) ExamationActivity.showPreviousQuestion(activity);
		} else if (view == activity.nextOne) {
			view.setBackgroundResource(R$drawable.next_one);
			if (loaded) ExamationActivity.showNextQuestion(activity);
		} else if (view == activity.answerSheetButton) {
			view.setBackgroundResource(R$drawable.answer_sheet);
			if (loaded) ExamationActivity.showAnswerSheet(activity);
		} else if (view == activity.seeAnswerButton) {
			view.setBackgroundResource(R$drawable.see_answer);
			if (loaded) activity.showAnswerDetail(activity.currentIndex);
		} else if (view == activity.handExam) {
			view.setBackgroundResource(R$drawable.hand_button);
			// handedIn stops a second hand-in of the same exam.
			if (loaded && !activity.handedIn) ExamationActivity.handInExam(activity);
		} else if (view == activity.collect) {
			// Collect has no pressed art, so only the action runs.
			if (loaded) ExamationActivity.collectCurrentQuestion(activity);
		}
		return false;
	}
}
