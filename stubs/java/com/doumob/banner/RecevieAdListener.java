// Stand-in for the Doumob banner SDK's listener (spelling as the adapter uses it).
package com.doumob.banner;

public interface RecevieAdListener {
	void onFailedToRecevieAd(AdBanner banner);

	void onSucessedRecevieAd(AdBanner banner);
}
