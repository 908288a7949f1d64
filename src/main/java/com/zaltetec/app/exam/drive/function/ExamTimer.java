package com.zaltetec.app.exam.drive.function;

import android.os.CountDownTimer;

import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * Mock-exam countdown shown as mm:ss; at 0 the exam is handed in.
 */
final class ExamTimer extends CountDownTimer {

	private ExamationActivity activity;

	ExamTimer(ExamationActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public final void onTick(long ms) {
		activity.time.setText(String.format("%02d:%02d", ms / 60000, ms / 1000 % 60));
	}

	@Override
	public final void onFinish() {
		// A handed-in or left exam is not handed in again.
		if (!activity.handedIn && Constant.isDoing) {
			ExamationActivity.showAnswerSheet(activity);
			ExamationActivity.handInExam(activity);
		}
	}
}
