/*
 * Hands a download that a WebView in BrowserActivity starts to the system as an ACTION_VIEW intent
 * for the URL, so another app can handle it. The user agent, MIME type and length are not used.
 */
package com.huawei.juad.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.huawei.juad.android.util.JuAdLog;

/**
 * Hands downloads started in the browser to the system
 */
final class AdDownloadListener implements DownloadListener {
	private final BrowserActivity activity;

	AdDownloadListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// If no app can view the URL, the error is logged and the download is dropped, so the
		// activity does not crash.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			JuAdLog.e("AdDownloadListener", e.toString());
		}
	}
}
