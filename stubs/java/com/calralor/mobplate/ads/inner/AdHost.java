// Stand-in for the calralor SDK's ad view that hosts a load (not in the tree): starts AdLoader and
// keeps the state the loader's events set.
package com.calralor.mobplate.ads.inner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calralor.mobplate.ads.AdRequest;
import com.calralor.mobplate.ads.AdRequestError;

public class AdHost {
	private final Activity activity;
	final String slotname;
	final String format;
	private final long timeout;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final WebLoader webLoader;
	AdLoader loader;

	volatile boolean shown;
	volatile AdRequestError lastError;
	volatile String lastRequestUrl;

	public AdHost(Activity activity, String slotname, String format, long timeoutMillis) {
		this.activity = activity;
		this.slotname = slotname;
		this.format = format;
		this.timeout = timeoutMillis;
		this.webLoader = new WebLoader(this, activity);
	}

	public Activity getActivity() {
		return activity;
	}

	public void post(Runnable r) {
		handler.post(r);
	}

	public long getTimeout() {
		return timeout;
	}

	public WebLoader getWebLoader() {
		return webLoader;
	}

	public Thread loadAd(AdRequest request) {
		loader = new AdLoader(this);
		loader.adRequest = request;
		loader.loaderThread = new Thread(loader);
		loader.loaderThread.start();
		return loader.loaderThread;
	}
}
