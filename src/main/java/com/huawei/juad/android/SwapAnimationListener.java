/*
 * Chains the two halves of a swap: when the view's first-half animation ends, the second half is
 * started on the view; any other animation ending does nothing.
 */
package com.huawei.juad.android;

import android.view.animation.Animation;

/**
 * Swap animation listener
 */
final class SwapAnimationListener implements Animation.AnimationListener {

	/**
	 * JuAdView reference
	 */
	private JuAdView adView;

	SwapAnimationListener(JuAdView view) {
		adView = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (animation.equals(adView.animFirstHalf)) {
			adView.startAnimation(adView.animSecHalf);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
