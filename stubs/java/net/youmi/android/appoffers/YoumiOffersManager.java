// Stand-in for the Youmi offer-wall SDK's YoumiOffersManager: the wall itself is not rebuilt.
package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

public class YoumiOffersManager {
	private YoumiOffersManager() {
	}

	public static void init(Context context, String appId, String secretKey) {
	}

	public static void showOffers(Context context, int type) {
		Log.i("YoumiOffersManager", "showOffers " + type);
	}
}
