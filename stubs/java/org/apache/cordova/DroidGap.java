// Stand-in for Apache Cordova 2.x's DroidGap: an Activity showing one CordovaWebView that opens links inside.
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
	protected CordovaWebView appView;

	public void init() {
		appView = new CordovaWebView(this);
		// Links open inside the view, which gives Back its history.
		appView.setWebViewClient(new WebViewClient());
		appView.getSettings().setJavaScriptEnabled(true);
		setContentView(appView);
	}

	public void setIntegerProperty(String name, int value) {
	}

	public void setBooleanProperty(String name, boolean value) {
	}

	public void loadUrl(String url) {
		appView.loadUrl(url);
	}

	/** The caller does not show what this setting means; the stand-in does nothing with it. */
	protected void a(int value) {
	}
}
