/*
 * Same as ShowMandatoryDialogRunnable but for the optional-upgrade dialog: builder.show() creates
 * and displays it after UpdateResultListener posts it through runOnUiThread.
 */
package com.zaltetec.app.exam.drive.utils;

import android.app.AlertDialog;

import com.zaltetec.api.base.LogUtil;

final class ShowUpdateDialogRunnable implements Runnable {
	private ZaltetecBaseAPI api;
	private AlertDialog.Builder builder;
	ShowUpdateDialogRunnable(ZaltetecBaseAPI api, AlertDialog.Builder builder){
		this.api = api;
		this.builder = builder;
	}
	
	@Override
	public final void run() {
		builder.show();						
		LogUtil.i("showUpdateDiaLog() 显示对话框");

	}
}
