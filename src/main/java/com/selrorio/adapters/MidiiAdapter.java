/*
 * Connects the net.miidi banner SDK to the rotation framework. The constructor passes the ration's
 * two keys to AdBannerManager.init, so init runs before handle creates an AdView. handle then
 * posts the view to the layout's handler and schedules a delayed rotation. onFailedAdCb switches
 * to the priority rollover and rotation. onSwitchAdCb resets and reschedules the normal rollover.
 */
package com.selrorio.adapters;

import android.app.Activity;
import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewLayout.ViewAdRunnable;
import com.selrorio.AdViewTargeting;
import com.selrorio.AdViewTargeting.RunMode;
import com.selrorio.obj.Ration;

import net.miidi.ad.banner.AdBannerManager;
import net.miidi.ad.banner.AdView;
import net.miidi.ad.banner.IAdViewNotifier;

public class MidiiAdapter extends AdViewAdapter implements
		IAdViewNotifier {

	public MidiiAdapter(AdViewLayout adViewLayout, Ration ration) {
		super(adViewLayout, ration);
			// 初始化米迪SDK参数
			String adUnitId = new String(ration.key);
			String adUnitKey = new String(ration.key2);

			// If the activity is already gone, init is skipped but the adapter is still
			// constructed.
			Activity activity = adViewLayout.activityReference.get();
			if (null != activity) {
				AdBannerManager.init(activity, adUnitId, adUnitKey, false);		
			}	
	}

	@Override
	public void handle() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST) {
			Log.d("AdView SDK v1.7.2", "Into Youmi");
		}

		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout == null) {
			return;
		}
		
		Activity activity = adViewLayout.activityReference.get();
		if (null != activity) {
        
			// This view is local, so the callbacks only see the view instances the SDK passes to
			// them.
			AdView adView = new AdView(activity);

			// Unlike the other adapters, this one does not call addView directly: a ViewAdRunnable
			// carrying the layout and the view is posted to the layout's handler.
			adViewLayout.adViewManager.resetRollover();
			// 控件必须运行在UI线程运行
			adViewLayout.handler.post(new ViewAdRunnable(adViewLayout,
					adView));
			adViewLayout.rotateThreadedDelayed();
		}
	}

	@Override
	public void onClickedAdCb(AdView view) {	
		
	}

	@Override
	public void onFailedAdCb(String desc) {
		if (AdViewTargeting.getRunMode() == RunMode.TEST) {
			Log.d("AdView SDK v1.7.2", "onFailedAdCb, desc=" + desc);
		}
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout == null) {
			return;
		}
		// Failure takes the priority path, as in the Doumob adapter, instead of waiting for the
		// delayed rotation.
		adViewLayout.adViewManager.resetRollover_pri();
		adViewLayout.rotateThreadedPri();		
	}

	@Override
	public void onSwitchAdCb(AdView view) {
		if (AdViewTargeting.getRunMode() == RunMode.TEST) {
			Log.d("AdView SDK v1.7.2", "onSwitchAdCb");
		}
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout == null) {
			return;

		}		
		// Each switch reported by the SDK restarts the normal rollover and delayed rotation, the
		// same steps handle takes after posting the view.
		adViewLayout.adViewManager.resetRollover();
		adViewLayout.rotateThreadedDelayed();		
	}
}
