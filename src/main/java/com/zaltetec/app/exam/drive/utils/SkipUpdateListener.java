/*
 * Skip handler for the optional-upgrade dialog: it only prints the choice, and the app keeps
 * running.
 */
package com.zaltetec.app.exam.drive.utils;

import android.content.DialogInterface;

final class SkipUpdateListener implements DialogInterface.OnClickListener {
	
	private ZaltetecBaseAPI api;
	
	SkipUpdateListener(ZaltetecBaseAPI api){
		this.api = api;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.out.println("showUpdateDiaLog() 您选择了不升级");
	}
}
