// Stand-in for the calralor SDK's failure event (not in the tree): records the error in the host.
package com.calralor.mobplate.ads.inner;

import com.calralor.mobplate.ads.AdRequestError;

final class AdResultEvent implements Runnable {
	private final AdHost host;
	private final AdRequestError error;

	AdResultEvent(AdHost host, AdRequester requester, AdRequestError error, boolean rendered) {
		this.host = host;
		this.error = error;
	}

	@Override
	public void run() {
		host.lastError = error;
	}
}
