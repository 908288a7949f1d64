// Stand-in for the calralor SDK's ad page loader (not in the tree): loads the HTML into its WebView
// and tells the waiting AdLoader.
package com.calralor.mobplate.ads.inner;

import android.content.Context;
import android.webkit.WebView;

public class WebLoader {
	private final AdHost host;
	final WebView webView;

	WebLoader(AdHost host, Context context) {
		this.host = host;
		this.webView = new WebView(context);
	}

	void reset() {
	}

	void load(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		host.loader.markLoaded();
	}
}
