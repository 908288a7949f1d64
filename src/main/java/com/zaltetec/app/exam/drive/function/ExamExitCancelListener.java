package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;

/**
 * Keeps the exam going; the dialog simply closes.
 */
final class ExamExitCancelListener implements DialogInterface.OnClickListener {

	private ExamationActivity activity;

	ExamExitCancelListener(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
