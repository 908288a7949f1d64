package com.huawei.juad.android;

import android.app.Activity;

import com.huawei.juad.android.util.JuAdLog;

import java.lang.ref.WeakReference;

/**
 * Rotate thread
 */
final class AdInitTask implements Runnable {

	/**
	 * Weak reference view of JuAdView
	 */
	private WeakReference viewReference;

	/**
	 * AD key
	 */
	private String adKey;

	/**
	 * AD init task and its parameter
	 * 
	 * @param view
	 *            The AD display view
	 * @param key
	 *            The AD key
	 */
	public AdInitTask(JuAdView view, String key) {
		this.viewReference = new WeakReference(view);
		JuAdLog.v("TEST", "keyAd===" + key);
		this.adKey = key;

	}

	@Override
	public final void run() {
		JuAdView juad = (JuAdView) viewReference.get();
		if (juad != null) {
			Activity activity = (Activity) juad.activityReference.get();
			if (activity == null) {
				return;
			}

			if (juad.juAdManager == null) {
				juad.juAdManager = new JuAdManager(new WeakReference(activity
						.getApplicationContext()), adKey);
			}
			if (!juad.windowVisible) {
				juad.rotationActive = false;
			} else {
				if (!juad.windowVisible) {
					juad.rotationActive = false;
				} else {
					JuAdLog.v("JuAdsView:", "Rotating AD!");
					juad.handler.post(new AdLoadRunnable(juad));
				}

			}
		}
	}
}
