/*
 * Shows a JuAdView as one ad source. handle creates it with the ration key, hides the close
 * button, shows the frame, attaches it to the layout and schedules a delayed rotation. The
 * listener callbacks report clicks and impressions to the layout. A failure only detaches the
 * listener and leaves the rotation scheduled in handle in place.
 */
package com.selrorio.adapters;

import android.app.Activity;
import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.AdViewTargeting.RunMode;
import com.selrorio.obj.Ration;
import com.huawei.juad.android.AdListener;
import com.huawei.juad.android.JuAdView;

public class JudianAdapter extends AdViewAdapter implements AdListener{

	/**
	 * Assigned only in handle and null until then, which is why onReceiveFailed checks it before
	 * detaching the listener.
	 */
	private JuAdView adView = null;
	
	public JudianAdapter(AdViewLayout adViewLayout, Ration ration) {
		super(adViewLayout, ration);
	}

	@Override
	public void handle() {
		if(AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "Into judian");
		
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if(adViewLayout == null)
			return;
		Activity activity = adViewLayout.activityReference.get();
		if(activity == null)
			return;
		
		adView = new JuAdView(activity, ration.key);
		adView.setShowCloseBtn(false);
		adView.setShowAdFrame(true);
		
		adView.setAdListener(this);
		
		adViewLayout.addView(adView);
		adViewLayout.adViewManager.resetRollover();
		adViewLayout.rotateThreadedDelayed();
	}

	@Override
	public void onAdClick() {
		if(AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.w("AdView SDK v1.7.2","onAdClick");
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if(adViewLayout == null)
			return;
		// Clicks go to the layout's click report, separate from the impression reported in
		// onReceiveAd.
		adViewLayout.reportClick();
	}

	@Override
	public void onReceiveAd() {
		if(AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "Judian success");
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if(adViewLayout == null)
			return;
		adViewLayout.reportImpression();
	}

	@Override
	public void onReceiveFailed(int errorCode) {
		if(AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "Judian fail");
		if(adView != null)
			adView.setAdListener(null);
	}

}
