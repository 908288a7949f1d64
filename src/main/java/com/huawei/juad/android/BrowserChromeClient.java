/*
 * Mirrors page load progress in the browser activity's progress bar, showing it below 100 and
 * hiding it at 100.
 */
package com.huawei.juad.android;

import android.view.View;
import android.webkit.WebView;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.api.CordovaInterface;

/**
 * <p>
 * Title: Browser Chrome client
 * </p>
 * <p>
 * Description: get progress change
 * </p>
 */
final class BrowserChromeClient extends CordovaChromeClient {
	/**
	 * The browser activity
	 */
	private BrowserActivity activity;

	BrowserChromeClient(BrowserActivity activity, CordovaInterface ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (newProgress < 100) {
			activity.progressBar.setVisibility(View.VISIBLE);
		} else {
			// When an animation is pending, the finished page's URL is stored in indexUrl before
			// initAnimation runs.
			if (activity.animationPending) {
				activity.indexUrl = view.getUrl();
				activity.initAnimation();
			}
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
