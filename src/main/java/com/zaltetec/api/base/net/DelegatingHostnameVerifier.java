/*
 * Hostname verifier that NetworkManager installs as the process-wide HTTPS default. Every check
 * goes unchanged to the default verifier captured when this instance was built, so installing it
 * does not change which hosts are accepted.
 */
package com.zaltetec.api.base.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
		private NetworkManager manager = null;

		// the verifier that was the default before this one was installed
		private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		DelegatingHostnameVerifier(NetworkManager manager) {
			this.manager = manager;
		}

		@Override
		public final boolean verify(String hostname, SSLSession session) {
			return defaultVerifier.verify(hostname, session);
		}
	}
