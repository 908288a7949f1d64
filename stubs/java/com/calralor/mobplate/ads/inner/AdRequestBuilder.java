// Stand-in for the calralor SDK's request builder (not in the tree); also the per-download progress
// sink that DownloadTask hands to the Downloader.
package com.calralor.mobplate.ads.inner;

import android.os.Message;

import com.calralor.mobplate.ads.AdRequest;

import java.util.LinkedHashMap;
import java.util.Map;

final class AdRequestBuilder {
	static final int DONE = 1;
	static final int FAILED = 2;

	private final DownloadTask task;

	AdRequestBuilder(DownloadTask task) {
		this.task = task;
	}

	static Map<String, Object> build(AdRequest request, AdHost host) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("slotname", host.slotname == null ? "" : host.slotname);
		m.put("format", host.format == null ? "" : host.format);
		return m;
	}

	static boolean isValid(Map params) {
		return params != null;
	}

	void onFinish(String path) {
		Message.obtain(DownloadTask.getHandler(task), DONE, path).sendToTarget();
	}

	void onFail(String reason) {
		Message.obtain(DownloadTask.getHandler(task), FAILED, reason).sendToTarget();
	}
}
