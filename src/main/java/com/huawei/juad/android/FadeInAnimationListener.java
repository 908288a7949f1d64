/*
 * When the animation it listens to ends, fades the browser activity's close button in from
 * transparent to opaque over 750 ms and makes it visible; start and repeat events are ignored.
 */
package com.huawei.juad.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fade in animation listener
 */
final class FadeInAnimationListener implements Animation.AnimationListener {
	/**
	 * AD Browser activity
	 */
	private BrowserActivity activity;

	FadeInAnimationListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(750);
		activity.closeButton.startAnimation(fadeIn);
		activity.closeButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
