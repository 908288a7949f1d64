/*
 * Click handler for the mandatory-upgrade dialog's skip button: it logs the choice and finishes
 * the activity, so declining the upgrade closes the screen.
 */
package com.zaltetec.app.exam.drive.utils;

import android.content.DialogInterface;

import com.zaltetec.api.base.LogUtil;

// 不升级，退出
final class ExitOnSkipListener implements DialogInterface.OnClickListener {
	
	private ZaltetecBaseAPI api;
	
	ExitOnSkipListener(ZaltetecBaseAPI api){
		this.api = api;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LogUtil.i("showUpdateDiaLog() 您选择了不升级");
		api.activity.finish();
	}
}
