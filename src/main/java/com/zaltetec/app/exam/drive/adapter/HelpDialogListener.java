/*
 * Handles the button of the Help dialog that MoreItemTouchListener opens. Its click handler does
 * nothing.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.content.DialogInterface;

final class HelpDialogListener implements DialogInterface.OnClickListener {
	
	private MoreItemTouchListener owner;
	
	HelpDialogListener(MoreItemTouchListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
