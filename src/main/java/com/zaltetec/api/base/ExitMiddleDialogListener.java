package com.zaltetec.api.base;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards a click on the neutral button to UserLogout's stored middle
 * listener, passing the dialog.
 */
final class ExitMiddleDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserLogout.exitMiddleListener.onClick(dialog);
	}
}
