// Stand-in for the Miidi banner SDK's AdBannerManager: keeps the ad unit id and key.
package net.miidi.ad.banner;

import android.content.Context;

public class AdBannerManager {
	static String adUnitId;
	static String adUnitKey;

	private AdBannerManager() {
	}

	public static void init(Context context, String id, String key, boolean testMode) {
		adUnitId = id;
		adUnitKey = key;
	}
}
