// Stand-in for the calralor SDK's storage callback (not in the tree): starts or fails the download.
package com.calralor.mobplate.ads.inner;

final class TaskCallback {
	private final DownloadTask task;

	TaskCallback(DownloadTask task) {
		this.task = task;
	}

	void onReady(String path, long length) {
		DownloadTask.beginDownload(task, path, length);
	}

	void onFail(String reason) {
		DownloadTask.notifyFailure(task, reason);
	}
}
