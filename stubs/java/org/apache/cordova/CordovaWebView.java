// Stand-in for Apache Cordova 2.x's CordovaWebView: a plain WebView; the white list allows every URL.
package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

public class CordovaWebView extends WebView {
	public CordovaWebView(Context context) {
		super(context);
	}

	public void addWhiteListEntry(String origin, boolean subdomains) {
	}
}
