/*
 * Starts a new AdLoadTask for its JuAdView on each run; the view is held weakly, so once it is
 * collected a run does nothing.
 */
package com.huawei.juad.android;

import java.lang.ref.WeakReference;

/**
 * 广告获取定时任务类
 * 
 */
final class AdLoadRunnable implements Runnable{

	private WeakReference viewRef;

	public AdLoadRunnable(JuAdView adView){
		viewRef = new WeakReference(adView);
	}

	@Override
	public final void run(){
		JuAdView view = (JuAdView)viewRef.get();
		if (view != null)
			new AdLoadTask(view).execute(new String[] { "" });
	}
}
