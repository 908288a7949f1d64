/*
 * Click handler that hides an ad view: it stops the target view's refreshing, removes its ad
 * views, then sets it to GONE.
 */
package com.huawei.juad.android;

import android.view.View;

/**
 * 关闭广告视图的监听器
 * 
 */
final class CloseClickListener implements View.OnClickListener{
    private JuAdView parentView, targetView;

    CloseClickListener(JuAdView parentAdView, JuAdView targetAdView) {
    	parentView = parentAdView;
    	targetView = targetAdView;
    }
    
	@Override
	public final void onClick(View v){
		targetView.stopRefresh();
		targetView.removeAdViews();
		targetView.setVisibility(View.GONE);
	}
}
