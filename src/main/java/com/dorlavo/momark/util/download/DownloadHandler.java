/*
 * Applies a DownloadTask's messages from the worker thread on the handler's own thread. A message
 * with what 1 shows the current percentage. A message with what 2 hides the views, renames the
 * temp file to its final name and calls the listener.
 */
package com.dorlavo.momark.util.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

final class DownloadHandler extends Handler {
	private DownloadTask task;

	DownloadHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			//进度
			case 1:
				task.progressView.updateProgress(task.progress);
				task.textView.setText(task.progress+"%");
				break;
			//完成
			case 2:
				task.progress = 100;
				task.fileNameView.setVisibility(View.GONE);
				task.progressView.setVisibility(View.GONE);
				task.textView.setVisibility(View.GONE);
				// The temp name must match the one DownloadThread builds, the URL's last segment
				// plus tempSuffix; if that file is missing, no rename happens and the listener
				// still runs.
				task.tempFileName = task.url.substring(task.url.lastIndexOf("/")+1 )+ task.tempSuffix;
				task.file = new File("/sdcard/momark/",task.tempFileName);
				if (task.file.exists()) {
					task.file.renameTo(new File("/sdcard/momark/",task.url.substring(task.url.lastIndexOf("/")+1 )));
				}
				if (task.listener != null) {
					task.listener.onComplete(task);
				}
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
