/*
 * Negative button of the empty-table dialog. onClick does nothing, so choosing it only closes the
 * dialog.
 */
package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;

/**
 * Deletes nothing; the dialog simply closes.
 */
final class CollectCancelDialogListener implements DialogInterface.OnClickListener {

	private CollectListViewActivity activity;

	CollectCancelDialogListener(CollectListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
