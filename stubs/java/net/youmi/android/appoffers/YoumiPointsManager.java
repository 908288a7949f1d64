// Stand-in for the Youmi offer-wall SDK's YoumiPointsManager: an in-memory balance starting at 0.
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiPointsManager {
	private static int points = 0;

	private YoumiPointsManager() {
	}

	public static synchronized void awardPoints(Context context, int n) {
		if (n > 0) {
			points += n;
		}
	}

	public static synchronized boolean spendPoints(Context context, int n) {
		if (n > 0 && n <= points) {
			points -= n;
			return true;
		}
		return false;
	}

	public static synchronized int queryPoints(Context context) {
		return points;
	}
}
