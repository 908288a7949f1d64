// Stand-in for the calralor SDK's show step (not in the tree): marks the ad shown.
package com.calralor.mobplate.ads.inner;

final class AdShowTask implements Runnable {
	private final AdHost host;

	AdShowTask(AdHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.shown = true;
	}
}
