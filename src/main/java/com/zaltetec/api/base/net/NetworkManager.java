/*
 * Downloads a URL into a file through HttpURLConnection, routing through the system's default
 * proxy when the active network is mobile. Constructing a manager replaces the process-wide HTTPS
 * hostname verifier. detectProxy refreshes the proxy field, and urlDownloadToFile calls it first,
 * so each download uses the proxy for the network that is active at that moment.
 */
package com.zaltetec.api.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkManager {
	
	/**
	 * Both timeouts are in milliseconds: 30000 and 30 * 1000 are the same 30 seconds, applied to
	 * connecting and to each read.
	 */
	private int connectTimeout = 30000;

	private int readTimeout = 30 * 1000;

	private Proxy proxy = null;

	private Context context = null;

	public NetworkManager(Context context) {
		super();
		this.context = context;
		// This sets the static default for every HttpsURLConnection in the process, not just this
		// manager's connections. The new verifier captures the previous default before it is
		// replaced.
		HttpsURLConnection.setDefaultHostnameVerifier(new DelegatingHostnameVerifier(
				this));
	}

	public void detectProxy() {
		ConnectivityManager connectivity = null;
		String proxyHost = null;
		int port = -1;
		NetworkInfo ni = null;
		InetSocketAddress isa = null;
		// Reset first, so a proxy found on an earlier call is dropped once the network is no
		// longer mobile or no default host is set.
		proxy = null;
		connectivity = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ni = connectivity.getActiveNetworkInfo();

		if (ni != null && ni.isAvailable()
				&& ni.getType() == ConnectivityManager.TYPE_MOBILE) {

			// These are the global proxy settings; when no host is set, proxy stays null and the
			// connection goes direct.
			proxyHost = android.net.Proxy.getDefaultHost();
			port = android.net.Proxy.getDefaultPort();
			if (proxyHost != null) {
				isa = new InetSocketAddress(proxyHost, port);
				proxy = new Proxy(Proxy.Type.HTTP, isa);
			}
		}
	}

	public boolean urlDownloadToFile(Context context, String strurl,
			String filepath) {
		// Returns true when the body was copied to filepath, and false after any IOException.
		detectProxy();
		boolean successed = true;
		try {

			URL url = new URL(strurl);
			HttpURLConnection conn = null;
			if (this.proxy != null) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			conn.setDoInput(true);
			conn.connect();

			InputStream inputStream = conn.getInputStream();
			FileOutputStream out = null;
			try {
				File file = new File(filepath);
				// createNewFile leaves an existing file alone, and FileOutputStream then truncates
				// it, so any old file at filepath is overwritten.
				file.createNewFile();
				out = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int readLen = 0;
				// Copies in 1 KB chunks until read reports end of stream; for example, a 2500-byte
				// body is written as 1024 + 1024 + 452 bytes.
				while ((readLen = inputStream.read(buffer)) > 0) {
					out.write(buffer, 0, readLen);
				}
			} finally {
				// The streams and the connection are closed even when the copy fails. The
				// IOException still reaches the outer catch and sets the result to false.
				if (out != null) {
					out.close();
				}
				inputStream.close();
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			successed = false;
		}
		return successed;
	}
}
