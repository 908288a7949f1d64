// Stand-in for the calralor SDK's APK downloader (not in the tree): GETs the URL, writes the body to the
// target file and reports the end, or an HTTP or IO error, to the progress sink; a cancel stops it.
package com.calralor.mobplate.ads.inner;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(path)) {
				byte[] buf = new byte[8192];
				for (int n; !cancelled && (n = in.read(buf)) != -1;)
					out.write(buf, 0, n);
			}
		} catch (Exception e) {
			new File(path).delete();
			if (!cancelled)
				sink.onFail(String.valueOf(e));
			return;
		}
		if (cancelled)
			new File(path).delete();
		else
			sink.onFinish(path);
	}

	void cancel() {
		cancelled = true;
	}
}
