package com.zaltetec.api.base;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards a click on the positive button to UserLogout's stored left
 * listener, passing the dialog.
 */
final class ExitLeftDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserLogout.exitLeftListener.onClick(dialog);
	}
}
