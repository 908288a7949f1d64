package com.zaltetec.api.base;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards a click on the negative button to UserLogout's stored right
 * listener, passing the dialog.
 */
final class ExitRightDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserLogout.exitRightListener.onClick(dialog);
	}
}
