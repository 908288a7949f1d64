/*
 * Turns the callbacks of an APK download into UI: progress rewrites notification id 1, success
 * cancels it and opens the file with the package-installer MIME type, and an error is only logged.
 * The shared ZaltetecBaseAPI supplies activity, notification, notificationManager and intent,
 * which must be set before any callback arrives.
 */
package com.zaltetec.app.exam.drive.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltetec.api.base.Listener;
import com.zaltetec.api.base.LogUtil;

import java.io.File;

/**
* 下载文件的回调函数
*/
final class ApkDownloadListener implements Listener.DownloadListener {
	
	private ZaltetecBaseAPI api;
	
	ApkDownloadListener(ZaltetecBaseAPI api){
		this.api = api;
	}
	
    // 变量size为取得的文件大小
    @Override
    public final void onDownloadStart(int size) {	
        System.out.println("onDownloadStart() 文件大小为：" + size);
    }

    @Override
    public final void onDownloadProgress(int total, int downloaded, String percent) {
    	Context context = api.activity.getApplicationContext();
		CharSequence contentText = "更新" + percent;
		//创建跳转通知栏的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(api.activity, 0, api.intent, 0) ;
		// The same Notification object is refilled on each call, so the bar always shows the
		// latest percent.
		api.notification.setLatestEventInfo(context, "驾照考试", contentText, contentIntent);
		// 更新通知
		api.notificationManager.notify(1, api.notification);
    }

        // 变量fileName为下载的路径
    @Override
    public final void onDownloadOk(String fileName) {
        System.out.println("onDownloadOk() 下载成功，请安装 " + fileName);
        // Same id 1 as the notify call in onDownloadProgress, so this removes the progress entry
        // before the installer opens.
        api.notificationManager.cancel(1);
        
        Intent intent = new Intent(Intent.ACTION_VIEW);      
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		api.activity.startActivity(intent);
    }

    @Override
    public final void onDownloadBreak() {
    }

    @Override
    public final void onDownloadError() {
        LogUtil.i("onDownloadError() 下载出错");
    }

}
