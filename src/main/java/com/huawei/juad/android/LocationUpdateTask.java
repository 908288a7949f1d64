package com.huawei.juad.android;

import com.huawei.juad.android.util.JuAdLog;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Update location timer task
 */
final class LocationUpdateTask extends TimerTask {

	/**
	 * JuAdView reference
	 */
	private JuAdView adView;

	/**
	 * Context reference
	 */
	private final WeakReference contextReference;

	/**
	 * Location update task with its parameters
	 * 
	 * @param view
	 *            The view displays ad
	 * @param contextRef
	 *            Weak reference to the activity
	 */
	LocationUpdateTask(JuAdView view, WeakReference contextRef) {
		adView = view;
		contextReference = contextRef;
	}

	@Override
	public final void run() {
		JuAdLog.v("TEST",
				"--------------------GET LOCATION DATA INTERVAL------------------------------");
		adView.juAdManager.getLocationData();
	}
}
