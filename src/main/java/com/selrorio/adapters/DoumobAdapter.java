/*
 * Wraps an AdBanner from com.doumob.banner as one ad source. handle configures and attaches the
 * banner and then schedules a delayed rotation. The failure callback resets the priority rollover
 * and calls the priority rotation, while the success callback reports an impression. Both
 * callbacks clear the banner's listener first.
 */
package com.selrorio.adapters;

import android.app.Activity;
import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.AdViewTargeting.RunMode;
import com.selrorio.obj.Ration;
import com.doumob.banner.AdBanner;
import com.doumob.banner.RecevieAdListener;

public class DoumobAdapter extends AdViewAdapter implements RecevieAdListener{

	/**
	 * Assigned in handle and not read by the callbacks, which act on the banner passed to them.
	 */
	private AdBanner adView;

	
	public DoumobAdapter(AdViewLayout adViewLayout, Ration ration) {
		super(adViewLayout, ration);
	}
	
	@Override
	public void handle() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST){
			Log.d("AdView SDK v1.7.2", "Into Doumob");
		}

		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if(adViewLayout==null)
			return;
		
		Activity activity = adViewLayout.activityReference.get();
		if(activity == null){
			return;
		}
		
		adView = new AdBanner(activity);
		adView.setAppKey(ration.key);
		adView.setRecevieAdListener(this);
		adView.setPadding(0, 0, 0, -20);
		
		adViewLayout.addView(adView);
	    adViewLayout.adViewManager.resetRollover();
		adViewLayout.rotateThreadedDelayed();
	}

	@Override
	public void onFailedToRecevieAd(AdBanner adBanner) {
		if (AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "Doumob failure");
		adBanner.setRecevieAdListener(null);
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout != null) {
			// A failure uses the priority variants of reset and rotate, not the delayed rotation
			// that handle scheduled.
			adViewLayout.adViewManager.resetRollover_pri();
			adViewLayout.rotateThreadedPri();
		}

	}

	@Override
	public void onSucessedRecevieAd(AdBanner adBanner) {
		if (AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "Doumob success");
		adBanner.setRecevieAdListener(null);
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		// The layout can be gone by the time this callback fires; then the impression is not
		// reported.
		if (adViewLayout == null) {
			return;
		} else {
			adViewLayout.reportImpression();
		}
	}

}
