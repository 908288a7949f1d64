// Stand-in for the calralor SDK's in-ad browser (not in the tree): a WebView with AdWebViewClient.
package com.calralor.mobplate.ads.inner;

import android.content.Context;
import android.webkit.WebView;

final class WebViewHolder {
	final WebView webView;
	boolean pageStarted;
	final NavControls controls = new NavControls();

	WebViewHolder(Context context) {
		webView = new WebView(context);
		webView.setWebViewClient(new AdWebViewClient(this));
	}
}
