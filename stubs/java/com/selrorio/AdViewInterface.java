// Stand-in for the banner aggregator core's AdViewInterface: the host's display and click callbacks.
package com.selrorio;

public interface AdViewInterface {
	void onClickAd();

	void onDisplayAd();
}
