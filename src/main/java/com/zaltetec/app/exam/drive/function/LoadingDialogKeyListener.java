/*
 * Key listener for the grading dialog that swallows BACK so grading cannot be dismissed halfway.
 */
package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK cannot close the grading dialog.
 */
final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {

	private ExamationActivity activity;

	LoadingDialogKeyListener(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes BACK and keeps the dialog open. Other keys return false and keep
		// their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
