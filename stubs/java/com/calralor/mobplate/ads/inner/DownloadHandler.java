// Stand-in for the calralor SDK's download message handler (not in the tree): on the main looper it
// finishes a download (done notification, status 511) or reports its failure.
package com.calralor.mobplate.ads.inner;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler {
	private final DownloadTask task;

	DownloadHandler(DownloadTask task) {
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		// 已取消的任务不再处理
		if (DownloadTask.activeTasks.get(task.fileName) != task) {
			return;
		}
		DownloadTask.activeTasks.remove(task.fileName);
		if (msg.what == AdRequestBuilder.DONE) {
			String path = (String) msg.obj;
			task.filePath = path;
			PendingIntent pi = PendingIntent.getActivity(DownloadTask.appContext, task.notificationId,
					DownloadTask.apkInstallIntent(path), PendingIntent.FLAG_UPDATE_CURRENT);
			task.notification.icon = android.R.drawable.stat_sys_download_done;
			task.notification.tickerText = task.appName + "下载完成";
			task.notification.setLatestEventInfo(DownloadTask.appContext, task.appName + "下载完成", "", pi);
			task.notificationManager.notify(task.notificationId, task.notification);
			task.listener.onStatus(511, path);
		} else if (msg.what == AdRequestBuilder.FAILED) {
			DownloadTask.notifyFailure(task, (String) msg.obj);
		}
	}
}
