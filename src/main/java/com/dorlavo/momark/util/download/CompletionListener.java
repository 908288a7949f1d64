/*
 * Finishes a download for DownloadManager: it removes the task from the manager's map by URL,
 * shows a toast, refreshes the file list and opens the file under the final name that
 * DownloadHandler has just given it.
 */
package com.dorlavo.momark.util.download;

import android.widget.Toast;

final class CompletionListener implements DownloadListener {

	private DownloadManager owner;

	CompletionListener(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(DownloadTask task) {
		owner.tasks.remove(task.getUrl());
		Toast.makeText(owner.fileNameView.context, "文件下载完成", Toast.LENGTH_LONG).show();
		owner.fileNameView.refresh();
		owner.fileNameView.openFile("/sdcard/momark/" + task.getUrl().substring(task.getUrl().lastIndexOf("/")+1 ));
	}
}
