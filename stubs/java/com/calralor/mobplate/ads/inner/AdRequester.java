// Stand-in for the calralor SDK's ad requester interface (not in the tree).
package com.calralor.mobplate.ads.inner;

interface AdRequester {
	void send(String url, String params);

	void cancel();
}
