/*
 * Keeps a WebViewHolder in step with navigation: each page start sets its pageStarted flag, and
 * each page finish copies the WebView's back and forward availability into its controls.
 */
package com.calralor.mobplate.ads.inner;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Updates the holder's navigation controls and page-start flag as pages load.
 */

final class AdWebViewClient extends WebViewClient {
	private WebViewHolder host;

	AdWebViewClient(WebViewHolder host) {
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.host.controls.setCanGoForward(view.canGoForward());
		this.host.controls.setCanGoBack(view.canGoBack());
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.host.pageStarted = true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returns the default result, which leaves links to load inside this WebView.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
