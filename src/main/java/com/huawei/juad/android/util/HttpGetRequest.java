/*
 * Wraps one Apache DefaultHttpClient and a single HttpGet that is reused for every call. When the
 * active network is connected, not Wi-Fi, and reports extra info "3gwap" or "cmwap", the
 * constructor routes the client through the platform default proxy. In that case it also sets a
 * 20-second read timeout and a 10-second connect timeout. get points the shared request at a new
 * URI, so each call replaces the previous target. Any failure is logged and yields null.
 */
package com.huawei.juad.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpGetRequest {
	private HttpClient client;

	private HttpGet request;

	public HttpGetRequest(Context context) {
		client = new DefaultHttpClient();

		if (context != null) {
			String extra = null;
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connMgr.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable()) {
				if (ni.getState() == NetworkInfo.State.CONNECTED) {
					int nType = ni.getType();
					if (nType != ConnectivityManager.TYPE_WIFI) {
						extra = ni.getExtraInfo();
					}
				}
			}

			// Timeouts are set only in the proxy case; other networks keep the client's defaults.
			if (extra != null && (extra.equals("3gwap") || extra.equals("cmwap"))) {
				String ip = Proxy.getDefaultHost();
				int port = Proxy.getPort(context);

				HttpHost proxy = new HttpHost(ip, port);
				client.getParams().setIntParameter(
						HttpConnectionParams.SO_TIMEOUT, 20000);
				client.getParams().setIntParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
				client.getParams()
						.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		request = new HttpGet();
	}

	/**
	 * Returns the raw response for the caller to read, or null on a malformed URL or an I/O or
	 * protocol error.
	 */
	public HttpResponse get(String url) {
		try {
			request.setURI(new URI(url));
			return client.execute(request);
		} catch (ClientProtocolException e) {
			Log.e("HiAD_Android_SDK", "=============HttpGetRequest get============"
					+ url, e);
		} catch (IOException e) {
			Log.e("HiAD_Android_SDK", "=============HttpGetRequest get============"
					+ url, e);
		} catch (URISyntaxException e) {
			Log.e("HiAD_Android_SDK", "=============HttpGetRequest get============"
					+ url, e);
		}

		return null;
	}
}
