/*
 * Adapts the AdView class from com.nd.diandong to the ad rotation framework. handle builds the
 * view from the ration key, adds it to the shared AdViewLayout and schedules the next rotation.
 * The listener callbacks detach the listener, and the success callback also reports an impression.
 */
package com.selrorio.adapters;

import android.app.Activity;
import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.AdViewTargeting.RunMode;
import com.selrorio.obj.Ration;
import com.nd.diandong.AdListener;
import com.nd.diandong.AdView;

/**
 * 玩转点动广告
 */
public class DiandongAdapter extends AdViewAdapter implements AdListener{

	private AdView adView;

	
	public DiandongAdapter(AdViewLayout adViewLayout, Ration ration) {
		super(adViewLayout, ration);
	}

	@Override
	public void handle() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST){
			Log.d("AdView SDK v1.7.2", "Into Diandong");
		}

		// The layout and its activity are both read from references; if either gives null, nothing
		// is shown and no rotation is scheduled.
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if(adViewLayout==null)
			return;
		
		Activity activity = adViewLayout.activityReference.get();
		if(activity == null){
			return;
		}

		
		adView = new AdView(activity, ration.key);
		adViewLayout.addView(adView);
		adView.setAdListener(this);
		// The rollover is reset and the delayed rotation scheduled right after the view is added,
		// before any load result arrives.
		adViewLayout.adViewManager.resetRollover();
		adViewLayout.rotateThreadedDelayed();
	}


	@Override
	public void receiveFailed() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "DianDong fail");
		adView.setAdListener(null);
	}

	@Override
	public void receiveSucceed() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST)
			Log.d("AdView SDK v1.7.2", "DianDong success");
		
		if(adView!=null)
			adView.setAdListener(null);
		
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout == null) {
			return;
		} else {
			adViewLayout.reportImpression();
		}
	}

}
