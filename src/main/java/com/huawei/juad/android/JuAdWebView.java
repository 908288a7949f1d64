package com.huawei.juad.android;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.juad.android.util.JuAdLog;

import java.lang.ref.WeakReference;

/**
 * AD web view
 */
public class JuAdWebView extends WebView {
	/**
	 * The view reference
	 */
	WeakReference viewReference;

	/**
	 * AD Web view client
	 */
	private AdWebViewClient webViewClient;

	/**
	 * The AD request url
	 */
	private String adUrl;

	/**
	 * Current ad width
	 */
	private int adWidth;

	/**
	 * Current ad height
	 */
	private int adHeight;

	/**
	 * AD web view
	 * 
	 * @param contextParam
	 *            the running application
	 * @param key
	 *            The key of the AD
	 * @param viewRefParam
	 *            the view reference
	 */
	public JuAdWebView(Context contextParam, String key, WeakReference viewRefParam) {
		super(contextParam);
		viewReference = viewRefParam;
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		webViewClient = new AdWebViewClient();
		setWebViewClient(webViewClient);
		adUrl = String
				.format("http://ads.example/result.ad?ADID=%s&v=%s&SzLen=%s&SzWid=%s",
						key, "1.5.0", adHeight, adWidth);
		setBackgroundColor(0);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * Extracts the markup passed to document.write and displays it
	 * 
	 * @param adResponse
	 *            AD response text
	 */
	public synchronized void showADOneTime(String adResponse) {
		JuAdLog.v("JuAdWebView", "showADOneTime adResponse====" + adResponse);
		int start = adResponse.indexOf("document.write(");
		int end = adResponse.indexOf("\")", start + 16);
		if (start >= 0 && end >= 0) {
			start += 16;
			String html = adResponse.substring(start, end);
			StringBuffer htmlBuffer = new StringBuffer();
			htmlBuffer.append("<html><body>").append(html).append("</body></html>");
			loadDataWithBaseURL(null, htmlBuffer.toString(), "text/html", "UTF-8", null);
		}

	}

}
