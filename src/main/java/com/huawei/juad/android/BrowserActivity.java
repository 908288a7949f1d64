/*
 * Shows the URL passed in the launching intent's "url" extra in a DroidGap web view, with a close
 * button and a horizontal progress bar layered over it. onCreate builds the whole screen and loads
 * the page, and it attaches a slide-up animation to the web view without starting it;
 * initAnimation starts that animation later and clears animationPending. The back key walks the
 * web history until the page equals indexUrl or no history is left, and then finishes the
 * activity. onResume and onStop switch WebView platform notifications on and off as a pair.
 */
package com.huawei.juad.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.juad.android.util.DrawBitMap;
import com.huawei.juad.android.util.JuAdLog;

import org.apache.cordova.DroidGap;

public class BrowserActivity extends DroidGap {
    ImageView closeButton;
    private Bitmap closeImage;
    ProgressBar progressBar;
    boolean animationPending = true;
    String indexUrl;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() creates appView in the DroidGap base, so every appView call below depends on this
        // running first.
        super.init();
        // The value is in milliseconds, so 120000 gives a page two minutes to load before the
        // timeout.
        super.setIntegerProperty("loadUrlTimeoutValue", 120000);
        super.setBooleanProperty("showTitle", false);

        String url = getIntent().getStringExtra("url");
        super.loadUrl(url);

        appView.addWhiteListEntry(Uri.parse(url).getHost(), false); // only the ad's own host

        // show the web view
        appView.setVisibility(View.VISIBLE);

        // enable zoom
        appView.getSettings().setBuiltInZoomControls(true);
        appView.getSettings().setLoadsImagesAutomatically(true);
        // enable manually caching
        appView.getSettings().setAppCacheEnabled(true);

        // close button
        android.view.ViewGroup.MarginLayoutParams layoutParams = new android.view.ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 0, 0);
        // The RelativeLayout params are copied from the margin params, so they keep the 5 px top
        // and left margins.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                layoutParams);

        // load image from assets resource file.
        closeImage = DrawBitMap.getImageFromAssetsFile("ad/big_off.png", this);
        // zoom image by set density
        Bitmap zoomedImage = DrawBitMap.zoomBitmap(closeImage, this);

        closeButton = new ImageView(this);
        closeButton.setImageBitmap(zoomedImage);
        closeButton.setPadding(10, 10, 10, 10);
        closeButton.setAdjustViewBounds(true);
        closeButton.setLayoutParams(layoutParams1);

        this.addContentView(closeButton, layoutParams1);
        closeButton.setVisibility(View.INVISIBLE);

        a(100);

        // slide-in animation.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setInterpolator(new DecelerateInterpolator());
        slide.setDuration(500);
        slide.setAnimationListener(new FadeInAnimationListener(this));
        // setAnimation only attaches the animation; initAnimation reads it back with getAnimation
        // and starts it.
        appView.setAnimation(slide);

        // progress bar
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // A max of 100 means a progress value of 100 fills the bar.
        progressBar.setMax(100);

        // The bar is 150 by 10 pixels, centred horizontally and 15 px above the bottom edge.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                150, 10);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams2.bottomMargin = 15;
        this.addContentView(progressBar, layoutParams2);

        appView.setDownloadListener(new AdDownloadListener(this));

        appView.setWebChromeClient(new BrowserChromeClient(this, this));
        closeButton.setOnClickListener(new BrowserCloseClickListener(this));
    }

    /**
     * Runs the slide-in once the first page has loaded; its end fades the close button in.
     */
    void initAnimation() {
        animationPending = false;
        Animation slide = appView.getAnimation();
        if (slide != null) {
            appView.startAnimation(slide);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true below consumes the back key, so the base class never handles it as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            JuAdLog.v("cangoback   ", appView.getUrl() + ",indexUrl="
                    + indexUrl);

            if (appView.canGoBack()) {
                // If indexUrl is null, or the current page is indexUrl, the activity finishes even
                // when history exists. For example, with history A→B and indexUrl B, the activity
                // closes, while with indexUrl A it goes back to A.
                if (appView.getUrl().equals(indexUrl) || indexUrl == null) {
                    appView.clearFocus();
                    this.finish();
                } else {
                    appView.goBack();
                }
            } else {
                appView.clearFocus();
                this.finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the web view on each resume, so key input reaches the page again.
        appView.requestFocus();

        WebView.enablePlatformNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        WebView.disablePlatformNotifications();
    }

}
