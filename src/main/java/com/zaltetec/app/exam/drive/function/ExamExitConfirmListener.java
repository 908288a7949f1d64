/*
 * Confirm button of the exit dialog. It ends the running exam without grading and finishes the tab
 * host, or the activity itself if it has no parent.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * Leaves the running exam without handing it in and closes its host.
 */
final class ExamExitConfirmListener implements DialogInterface.OnClickListener {

	private ExamationActivity activity;

	ExamExitConfirmListener(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clearing isDoing makes ExamTimer.onFinish skip hand-in, and lets the back button close
		// directly next time.
		Constant.isDoing = false;
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		Constant.viewMap.clear();
		// Inside a tab host the parent is finished so the whole screen closes, not only the
		// embedded activity.
		Activity parent = activity.getParent();
		(parent != null ? parent : activity).finish();
	}
}
