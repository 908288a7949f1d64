/*
 * Fetches an AD string off the UI thread, then on the UI thread shows the AD, plays a swap
 * animation and schedules the next rotation. doInBackground works through juAdManager.
 * onPostExecute rebuilds the view's children and ends with rotateThreadedDelayed, so each pass
 * that reaches the end queues the next one.
 */
package com.huawei.juad.android;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.huawei.juad.android.anim.AnimationType;
import com.huawei.juad.android.util.JuAdLog;
import com.huawei.juad.android.util.JuAdUtil;

import java.util.Random;

/**
 * AD Loading task,connect to the server and read the message
 */
final class AdLoadTask extends AsyncTask {
	/**
	 * JuAd view
	 */
	private JuAdView adView;

	/**
	 * AD load task
	 * 
	 * @param view
	 *            The AD display view
	 */
	AdLoadTask(JuAdView view) {
		adView = view;
	}

	@Override
	protected final Object doInBackground(Object... ignoreParams) {
		JuAdLog.v("TEST",
				"-------------------------------SEND AD doInBackground--------------------------");
		adView.juAdManager.getCachedLocationData();
		return adView.juAdManager.requestAdStrBody(JuAdUtil.CACHE_URL,
				adView.context);
	}

	@Override
	protected final void onPostExecute(Object result) {

		String adStr = (String) result;
		// Null and empty results both take the failure branch, which clears the view and reports
		// code 0.
		if (adStr != null && !adStr.equals("")) {
			// With the window hidden, rotation is marked inactive and no next rotation is
			// scheduled. onWindowVisibilityChanged restarts it when the view is shown again.
			if (!adView.windowVisible) {
				adView.rotationActive = false;
				return;
			}
			// The web view goes in first because pushSubView clears all children; the frame layout
			// is then added again on top of it.
			adView.pushSubView();
			adView.removeView(adView.frameLayout);
			if (adView.frameLayout == null) {
				adView.frameLayout = new RelativeLayout(adView.getContext());
			}
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					adView.bannerWidth, adView.bannerHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			adView.webView.showADOneTime(adStr);
			adView.addView(adView.frameLayout, layoutParams);
		} else {
			adView.removeAllViews();

			if (adView.adListener != null) {
				adView.adListener.onReceiveFailed(0);
			}
		}
		WebViewAnimator animator = new WebViewAnimator(adView,
				adView.animationListener);
		switch(adView.animationType) {
			case ROTATE_HORIZONTAL_AXIS:
				animator.animateAndSwapWebView(AnimationType.ROTATE_HORIZONTAL_AXIS);
				break;
			case ROTATE_VERTICAL_AXIS:
				animator.animateAndSwapWebView(AnimationType.ROTATE_VERTICAL_AXIS);
				break;
			case ANIMATION_ALPHA:
				animator.animateAndSwapWebView(AnimationType.ANIMATION_ALPHA);
				break;
			case TRANSLATE_LEFT:
				animator.animateAndSwapWebView(AnimationType.TRANSLATE_LEFT);
				break;
			case TRANSLATE_RIGHT:
				animator.animateAndSwapWebView(AnimationType.TRANSLATE_RIGHT);
				break;
			case RANDOM:
				// nextInt(5) gives 0 to 4, so the index is 1 to 5. For example, 0 becomes 1, which
				// initAd maps to ROTATE_HORIZONTAL_AXIS.
				adView.animIndex = (new Random()).nextInt(5) + 1;
				if (adView.animationMap.containsKey(adView.animIndex)) {
					animator = new WebViewAnimator(adView,
							adView.animationListener);
					animator.animateAndSwapWebView((AnimationType) adView.animationMap
							.get(adView.animIndex));
				}
				break;
			// ANIMATION_OFF lands here, so the AD swaps with no animation.
			default:
				break;
		}
		adView.rotateThreadedDelayed();
	}
}
