package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;

/**
 * Keeps the exam going; the dialog simply closes.
 */
final class FaceDialogCancelListener implements DialogInterface.OnClickListener {

	private FaceActivity activity;

	FaceDialogCancelListener(FaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
