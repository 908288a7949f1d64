// Stand-in for the calralor SDK's page-load step (not in the tree).
package com.calralor.mobplate.ads.inner;

final class AdPageLoad implements Runnable {
	private final WebLoader loader;
	private final String html;

	AdPageLoad(WebLoader loader, String html, String responseContent) {
		this.loader = loader;
		this.html = html;
	}

	@Override
	public void run() {
		loader.load(html);
	}
}
