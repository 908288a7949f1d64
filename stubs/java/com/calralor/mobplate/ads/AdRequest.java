// Stand-in for the calralor SDK's ad request options (not in the tree).
package com.calralor.mobplate.ads;

public class AdRequest {
	private final boolean testing;

	public AdRequest(boolean testing) {
		this.testing = testing;
	}

	public boolean isTesting() {
		return testing;
	}
}
