/*
 * Upgrade-button handler for the mandatory dialog: it names the target file after the app's
 * package plus ".apk" and constructs a DownloadFile for the update URL, with an
 * ApkDownloadListener bound to the same API object.
 */
package com.zaltetec.app.exam.drive.utils;

import android.content.DialogInterface;

import com.zaltetec.api.base.DownloadFile;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.app.base.utils.SystemComm;

// 必须升级
final class MandatoryUpgradeListener implements DialogInterface.OnClickListener {
	private ZaltetecBaseAPI api;
	private UpdateData data;
	MandatoryUpgradeListener(ZaltetecBaseAPI api, UpdateData data){
		this.api = api;
		this.data = data;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = data.getUrl();
		// 用包名命名保存下来的apk文件
		String fileName = SystemComm.getPackageName(api.activity) + ".apk";
		System.out.println("begin() Url: " + url + " 文件名：" + fileName);
		new DownloadFile(api.activity, url, fileName,new ApkDownloadListener(api));
	}
}
