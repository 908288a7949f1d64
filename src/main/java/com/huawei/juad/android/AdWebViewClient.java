/*
 * Reacts to page events of the AD web view. A finished page gets its frame and close button and is
 * reported as received, an error is reported as a failure, and link clicks open in
 * BrowserActivity. The failed flag ties these together: it is reset at each page start and set on
 * error, so onPageFinished can tell a failed load from a good one.
 */
package com.huawei.juad.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.juad.android.util.JuAdLog;

/**
 * <p>
 * Title: Web view client
 * </p>
 * <p>
 * Description: notifies the AD listener and opens clicked links in the browser
 * activity
 * </p>
 */
final class AdWebViewClient extends WebViewClient {

	/**
	 * Set when the page being loaded has failed; its finish is then not reported
	 */
	private boolean failed;

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.i("JuAdWebviewClient", "finish------------");
		// A failed load has already reported onReceiveFailed, so it is not also reported as
		// received.
		if (failed) {
			super.onPageFinished(view, url);
			return;
		}
		JuAdWebView webView = (JuAdWebView) view;
		JuAdView adView = (JuAdView) webView.viewReference.get();
		// addFrame sets the frame background before AddCloseButton fills the same frame layout.
		adView.addFrame();
		adView.AddCloseButton();
		if (adView.getAdListener() != null) {
			adView.getAdListener().onReceiveAd();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i("JuAdWebviewClient", "start------------");
		failed = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.i("JuAdWebviewClient", "Error------------");
		failed = true;
		JuAdWebView webView = (JuAdWebView) view;
		JuAdView adView = (JuAdView) webView.viewReference.get();
		if (adView.getAdListener() != null) {
			adView.getAdListener().onReceiveFailed(0);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		JuAdWebView webView = (JuAdWebView) view;
		JuAdView adView = (JuAdView) webView.viewReference.get();
		if (URLUtil.isNetworkUrl(url)) {
			Intent i = new Intent(view.getContext(), BrowserActivity.class);
			i.putExtra("url", url);
			try {
				view.getContext().startActivity(i);
				// onAdClick fires only once startActivity has returned without throwing.
				if (adView.getAdListener() != null) {
					adView.getAdListener().onAdClick();
				}
			} catch (Exception ex) {
				JuAdLog.e("JuAdWebviewClient", ex.toString());
			}
		} else {
			Log.w("JuAdWebviewClient", "Wrong URL");
		}
		// Always true, so the AD web view itself never navigates; non-network URLs are just
		// dropped.
		return true;
	}
}
