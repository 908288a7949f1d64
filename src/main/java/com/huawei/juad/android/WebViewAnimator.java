/*
 * Builds a pair of view animations for an ad swap and hands both to the JuAdView given at
 * construction. animateAndSwapWebView picks the pair by AnimationType and stores the halves
 * through setAnimFirstHalf and setAnimSecHalf. It then starts only the first half on the view; the
 * second half stays stored on the view. The one listener given at construction is attached to
 * every half, so it receives the events of both. Each call replaces both stored halves, with null
 * when the type has no animation here.
 */
package com.huawei.juad.android;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.huawei.juad.android.anim.AnimationType;
import com.huawei.juad.android.anim.Rotate3dAnimation;
import com.huawei.juad.android.anim.Rotate3dAnimationVert;

/**
 * 广告视图画面切换动画
 * 
 */
final class WebViewAnimator{
    private JuAdView adView;
    /**
     * Shared by both halves of every pair built, so one listener sees the end of the first half
     * and the end of the second.
     */
    private Animation.AnimationListener animationListener;

    public WebViewAnimator(JuAdView adView, Animation.AnimationListener animationListener){
    	this.adView = adView;
    	this.animationListener = animationListener;
    }

    /*
     * Builds the two halves of the swap animation for the given type and
     * starts the first half.
     */
    public final void animateAndSwapWebView(AnimationType animationType) {
        // Alpha pair: the first half fades from fully transparent to half opacity over 1000 ms,
        // and the second from half to full over 500 ms, so the whole fade takes 1.5 s.
        if (animationType == AnimationType.ANIMATION_ALPHA) {
            AlphaAnimation allAnim = new AlphaAnimation(0.0F, 0.5F);
            AlphaAnimation halfAnim = new AlphaAnimation(0.5F, 1.0F);

            allAnim.setDuration(1000L);
            // With fillAfter off, the end transformation is not kept once the animation finishes;
            // each half applies only while it runs.
            allAnim.setFillAfter(false);
            allAnim.setAnimationListener(animationListener);
            allAnim.setInterpolator(new DecelerateInterpolator());
            
            halfAnim.setDuration(500L);
            halfAnim.setFillAfter(false);
            halfAnim.setAnimationListener(animationListener);
            halfAnim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimFirstHalf(allAnim);
            adView.setAnimSecHalf(halfAnim);
        }     
        else if (animationType == AnimationType.ROTATE_HORIZONTAL_AXIS) {
            // The first half spans 0 to 90 and the second 270 to 360, leaving out 90 to 270. Both
            // get half the view's current width and height, which are 0 if the view has not been
            // laid out yet.
            Rotate3dAnimation allAnim = new Rotate3dAnimation(0, 90, adView.getWidth() / 2f, adView.getHeight() / 2f, 0f, true);
            Rotate3dAnimation halfAnim = new Rotate3dAnimation(270, 360, adView.getWidth() / 2f, adView.getHeight() / 2f, 0f, true);

            allAnim.setDuration(500L);
            allAnim.setFillAfter(false);
            allAnim.setAnimationListener(animationListener);
            // Accelerating into the midpoint and decelerating after it makes the motion slowest at
            // the two ends of the whole swap.
            allAnim.setInterpolator(new AccelerateInterpolator());

            halfAnim.setDuration(500L);
            halfAnim.setFillAfter(false);
            halfAnim.setAnimationListener(animationListener);
            halfAnim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimFirstHalf(allAnim);
            adView.setAnimSecHalf(halfAnim);
        }
        else if(animationType == AnimationType.ROTATE_VERTICAL_AXIS){ 
            // Same angles, centre values and timings as the horizontal case, built with
            // Rotate3dAnimationVert instead.
            Rotate3dAnimationVert allAnim
            	= new Rotate3dAnimationVert(0, 90, adView.getWidth() / 2f, adView.getHeight() / 2f, 0f, true);
            Rotate3dAnimationVert halfAnim
            	= new Rotate3dAnimationVert(270, 360, adView.getWidth() / 2f, adView.getHeight() / 2f, 0f, true);

            allAnim.setDuration(500L);
            allAnim.setFillAfter(false);
            allAnim.setAnimationListener(animationListener);
            allAnim.setInterpolator(new AccelerateInterpolator());
            
            halfAnim.setDuration(500L);
            halfAnim.setFillAfter(false);
            halfAnim.setAnimationListener(animationListener);
            halfAnim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimFirstHalf(allAnim);
            adView.setAnimSecHalf(halfAnim);
        }
        else if (animationType == AnimationType.TRANSLATE_LEFT) {
            // Per the imports, this is android.view.animation.TranslateAnimation, not the class in
            // the anim package. RELATIVE_TO_SELF multiplies by the view's own width: for a 480 px
            // wide view, the first half moves x from -480 to -240 and the second from -240 to 0,
            // with no vertical movement.
            TranslateAnimation allAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            TranslateAnimation halfAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, -0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            allAnim.setDuration(500L);
            allAnim.setFillAfter(false);
            allAnim.setAnimationListener(animationListener);
            allAnim.setInterpolator(new AccelerateInterpolator());
            
            halfAnim.setDuration(500L);
            halfAnim.setFillAfter(false);
            halfAnim.setAnimationListener(animationListener);
            halfAnim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimFirstHalf(allAnim);
            adView.setAnimSecHalf(halfAnim);
        }
        else if (animationType == AnimationType.TRANSLATE_RIGHT) {
            // Mirror of TRANSLATE_LEFT: for a 480 px wide view, x goes from 480 to 240 and then
            // from 240 to 0, so the view enters from the right.
            TranslateAnimation allAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            TranslateAnimation halfAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            allAnim.setDuration(500L);
            allAnim.setFillAfter(false);
            allAnim.setAnimationListener(animationListener);
            allAnim.setInterpolator(new AccelerateInterpolator());
            
            halfAnim.setDuration(500L);
            halfAnim.setFillAfter(false);
            halfAnim.setAnimationListener(animationListener);
            halfAnim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimFirstHalf(allAnim);
            adView.setAnimSecHalf(halfAnim);
        }
        else {
            // Default with no animation.
        	adView.setAnimFirstHalf(null);
        	// ANIMATION_OFF, RANDOM and a null type all reach this branch. Clearing both halves
        	// keeps a pair from an earlier call from being reused, and nothing is started below.
        	adView.setAnimSecHalf(null);
        }

        // Start the first half if one was set.
        if (adView.getAnimFirstHalf() != null) 
        	adView.startAnimation(adView.getAnimFirstHalf());
    }
}
