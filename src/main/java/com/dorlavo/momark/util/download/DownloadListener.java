/*
 * Callback told when a download starts and, with its task, when it completes.
 */
package com.dorlavo.momark.util.download;

/**
 * 下载开始与完成的回调
 */
public interface DownloadListener {
	void onStart();

	void onComplete(DownloadTask task);
}
