// Stand-in for the calralor SDK's browser back/forward buttons (not in the tree): keeps their state.
package com.calralor.mobplate.ads.inner;

final class NavControls {
	boolean canGoForward;
	boolean canGoBack;

	void setCanGoForward(boolean b) {
		canGoForward = b;
	}

	void setCanGoBack(boolean b) {
		canGoBack = b;
	}
}
