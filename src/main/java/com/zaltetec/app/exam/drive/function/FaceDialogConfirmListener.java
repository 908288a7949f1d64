package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;

import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * Leaves the running exam: back 1 opens the tab at position, back 2 closes the host.
 */
final class FaceDialogConfirmListener implements DialogInterface.OnClickListener {

	private FaceActivity activity;
	private int back;
	private int position;

	FaceDialogConfirmListener(FaceActivity activity, int back, int position) {
		this.activity = activity;
		this.back = back;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Constant.isDoing = false;
		Constant.viewMap.clear();
		// The countdown of a left mock exam must not hand it in later.
		if (activity.getCurrentActivity() instanceof ExamationActivity) {
			ExamationActivity exam = (ExamationActivity) activity.getCurrentActivity();
			if (exam.timer != null) {
				exam.timer.cancel();
			}
		}
		if (back == 1) {
			activity.openTab(position);
		} else if (back == 2) {
			activity.finish();
		}
	}
}
