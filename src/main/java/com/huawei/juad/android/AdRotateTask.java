package com.huawei.juad.android;

import com.huawei.juad.android.util.JuAdLog;

import java.lang.ref.WeakReference;

/**
 * Rotate thread
 */
final class AdRotateTask implements Runnable {

	/**
	 * View which displays AD
	 */
	private WeakReference viewReference;

	/**
	 * AD Rotate task
	 * 
	 * @param view
	 *            The AD display view
	 */
	public AdRotateTask(JuAdView view) {
		this.viewReference = new WeakReference(view);
	}

	@Override
	public final void run() {
		JuAdView juad = (JuAdView) viewReference.get();
		if (juad != null) {
			if (!juad.windowVisible) {
				juad.rotationActive = false;
			} else {
				JuAdLog.v("JuAdsView:", "Rotating AD!");
				juad.handler.post(new AdLoadRunnable(juad));
			}
		}
	}
}
