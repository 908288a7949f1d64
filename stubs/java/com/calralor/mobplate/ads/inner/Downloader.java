// Stand-in for the calralor SDK's APK downloader (not in the tree): no network; it writes the URL's
// UTF-8 bytes to the target file and reports to the progress sink.
package com.calralor.mobplate.ads.inner;

import android.content.Context;

import java.io.FileOutputStream;

final class Downloader extends Thread {
	private final String url;
	private final String path;
	private final AdRequestBuilder sink;
	private volatile boolean cancelled;

	Downloader(String url, String path, long length, AdRequestBuilder sink, Context context) {
		this.url = url;
		this.path = path;
		this.sink = sink;
	}

	@Override
	public void run() {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(url.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			if (!cancelled)
				sink.onFail(String.valueOf(e));
			return;
		}
		if (!cancelled)
			sink.onFinish(path);
	}

	void cancel() {
		cancelled = true;
	}
}
