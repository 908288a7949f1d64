package com.calralor.mobplate.ads.inner;

/**
 * 下载状态回调: 511 已下载, 512 下载中, 513 任务数已满
 */
public interface DownloadCallback {
	void onStatus(int code, String path);
}
