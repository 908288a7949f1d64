/*
 * Loads one ad in two timed phases while holding this object's monitor. First, run builds and
 * encodes the request parameters, and requestAd sends them through the requester. It then waits
 * until onResponse or onError stores a result and calls notify. Second, run posts an AdPageLoad
 * for the host's WebLoader and waits again until markLoaded. Both waits share one budget from
 * host.getTimeout(), measured from a single start time. Failures are posted to the host as
 * AdResultEvent and success as AdShowTask, and adRequest must be assigned before run.
 */
package com.calralor.mobplate.ads.inner;

import android.os.SystemClock;

import com.calralor.mobplate.ads.AdRequest;
import com.calralor.mobplate.ads.AdRequestError;

import java.util.Map;

public final class AdLoader implements AdLoadListener, Runnable {
	/**
	 * The constructor does not set this, yet run reads it for the testing flag and for building
	 * parameters.
	 */
	AdRequest adRequest;
	private AdHost host;

	/**
	 * Only read and cleared here; when set, cancel interrupts it to break a wait inside run.
	 */
	Thread loaderThread;

	private String requestUrl = null;

	// 请求成功后默认应该返回的字符串
	private String html = null;

	/**
	 * Cleared before each send and filled by onResponse; after the wait, null means no response
	 * arrived in time and blank means an empty reply.
	 */
	private String responseContent = null;

	/**
	 * Set by onError, and checked after the wait before the response, so an explicit error wins
	 * over a missing response.
	 */
	private AdRequestError error = null;

	// 本次请求的请求者
	private AdRequester requester;

	/**
	 * Set by markLoaded; still false after the second wait means the page load ran out of time.
	 */
	private boolean loaded;

	/**
	 * Volatile because cancel writes it without taking the monitor that run holds.
	 */
	volatile boolean cancelled;

	/**
	 * Without an activity the requester stays null, and run then reports INTERNAL_ERROR instead of
	 * sending anything.
	 */
	public AdLoader(AdHost host) {
		this.host = host;
		this.requester = null;
		this.loaded = false;
		this.html = null;
		this.responseContent = null;
		this.error = null;
		if (host.getActivity() == null) {
			this.requester = null;
			AdLog.error("activity was null while trying to create an AdLoader.");
		} else {
			this.requester = new HtmlAdRequester(this, this.host, RequestEncoder.create(host.getActivity()));
		}
	}

	/**
	 * The flag is false for failures found before page loading, and true from both catch blocks
	 * and from the page-load timeout.
	 */
	private void notifyFailure(AdRequestError error, boolean webviewDidRenderContent) {
		AdResultEvent failureEvent = new AdResultEvent(this.host, this.requester, error, webviewDidRenderContent);
		this.host.post(failureEvent);
	}

	/**
	 * Must run under the monitor, as it does from the synchronized run, because wait needs it;
	 * returns true only for a non-blank response that arrived within the budget.
	 */
	private boolean requestAd(long timeoutMillis, long startTime, String requestParams) {
		AdLog.enter("AdLoaderManager.requestAd");
		boolean result = false;
		try {
			if (AdLog.isDebug())
				AdLog.debug("request params :" + requestParams);
			// 把上一次的请求结果先清空
			this.responseContent = null;
			this.error = null;
			this.requester.send(this.requestUrl, requestParams);
			if (AdLog.isDebug())
				AdLog.debug("[request Ad]: " + this.requestUrl + " with " + requestParams);
			// Example: with a 5000 ms timeout and 1200 ms already spent since startTime, the wait
			// lasts at most 3800 ms; a budget already used up skips the wait.
			long remainingMillis = (timeoutMillis - (SystemClock.elapsedRealtime() - startTime));
			if (remainingMillis > 0) {
				try {
					wait(remainingMillis);
				} catch (InterruptedException ie) {
					AdLog.error("AdLoader InterruptedException while getting the HTML: " + ie);
					// An interrupt, such as one from cancel, ends the load with no failure event.
					return result;
				}
			}
			// A cancelled load posts nothing, even if a result arrived meanwhile.
			if (this.cancelled) {
				AdLog.error("user canceled ad load.");
			} else if (this.error != null) {
				AdLog.error("ad requesting failed.");
				notifyFailure(this.error, false);
			} else if (this.responseContent == null) {
				AdLog.error("AdLoader timed out after " + timeoutMillis + "ms while getting the HTML.");
				notifyFailure(AdRequestError.NETWORK_ERROR, false);
			} else if (this.responseContent.trim().length() == 0) {
				AdLog.error("responseContent was empty.");
				notifyFailure(AdRequestError.NETWORK_ERROR, false);
			} else {
				AdLog.exit("AdLoaderManager.requestAd");
				result = true;
			}
		} catch (Exception e) {
			AdLog.error("An unknown error occurred in AdLoaderManager.requestAd" + e);
			notifyFailure(AdRequestError.INTERNAL_ERROR, true);
		}
		return result;
	}

	/**
	 * Wakes run from its wait after the page load.
	 */
	public final synchronized void markLoaded() {
		this.loaded = true;
		notify();
	}

	@Override
	public final synchronized void onError(AdRequestError error) {
		this.error = error;
		notify();
	}

	@Override
	public final synchronized void onResponse(String responseContent, String htmlResponse) {
		this.html = htmlResponse;
		this.responseContent = responseContent;
		notify();
	}

	/**
	 * Not synchronized, so it can act while run holds the monitor inside wait; the interrupt
	 * breaks that wait.
	 */
	final void cancel() {
		AdLog.error("AdLoader cancelled.");
		if (this.loaderThread != null) {
			this.loaderThread.interrupt();
			this.loaderThread = null;
		}
		this.requester.cancel();
		this.cancelled = true;
	}

	@Override
	public final synchronized void run() {
		if (this.requester == null) {
			AdLog.error("adRequester was null while trying to load an ad.");
			notifyFailure(AdRequestError.INTERNAL_ERROR, false);
			return;
		}

		if (this.host.getActivity() == null) {
			AdLog.error("context was null while forming an ad request.");
			notifyFailure(AdRequestError.INTERNAL_ERROR, false);
			return;
		}
		// 测试模式
		if (this.adRequest.isTesting())
			this.requestUrl = "https://sandbox.calralor.com/mobile/adRequest";
		// 非测试模式
		else
			this.requestUrl = "https://api.calralor.com/mobile/adRequest";

		String requestParams = null;

		// A null map, an empty slot name or format, or a failed isValid all leave requestParams
		// null, and the single check below reports that case.
		Map<String, Object> params = AdRequestBuilder.build(this.adRequest, this.host);
		if (params == null)
			AdLog.error("Request params construted failed.");
		else {
			// 校验
			boolean isValid = true;
			// The slot name is checked before the format, so only the first empty value is
			// reported.
			if (((String) params.get("slotname")).trim().equals("")) {
				AdLog.report(ErrorMessages.get(20));
				isValid = false;
				AdLog.error("publisherID is empty!");
			} else if (((String) params.get("format")).trim().equals("")) {
				AdLog.report(ErrorMessages.get(21));
				isValid = false;
				AdLog.error("format is empty!");
			} else
				isValid = true;

			if (!isValid)
				AdLog.error("Request params checking failed.");
			else if (!AdRequestBuilder.isValid(params))
				AdLog.error("Request params failed.");
			else {
				requestParams = RequestEncoder.encode(params);
				if (AdLog.isDebug())
					AdLog.debug("adRequestParams: " + requestParams);
			}
		}

		if (requestParams == null) {
			AdLog.report(ErrorMessages.get(23));
			AdLog.error("request params were null while forming an ad request.");
			notifyFailure(AdRequestError.INTERNAL_ERROR, false);
			return;
		}

		long timeoutMillis = this.host.getTimeout();
		// One start time covers both phases, so the page load gets only the time the request left
		// unused.
		long startTime = SystemClock.elapsedRealtime();

		if (!requestAd(timeoutMillis, startTime, requestParams))
			return;

		AdLog.enter("AdLoaderManager.loadAdPage");
		try {
			WebLoader loader = this.host.getWebLoader();
			loader.reset();

			// The page load runs through host.post while this thread waits for markLoaded.
			AdPageLoad loadTask = new AdPageLoad(loader, this.html, this.responseContent);
			this.host.post(loadTask);
			long remainingMillis = (timeoutMillis - (SystemClock.elapsedRealtime() - startTime));
			if (AdLog.isDebug())
				AdLog.debug("Load waiting time : " + remainingMillis);
			if (remainingMillis > 0) {
				try {
					wait(remainingMillis);
				} catch (InterruptedException ie) {
					AdLog.error("AdLoader InterruptedException while loading the HTML: " + ie);
					return;
				}
			}
			if (!this.loaded) {
				AdLog.error("AdLoader timed out after " + timeoutMillis + "ms while loading the HTML.");
				// Passes true because the WebLoader may already have rendered part of the page.
				notifyFailure(AdRequestError.NETWORK_ERROR, true);
			} else {
				AdShowTask homeTask = new AdShowTask(this.host);
				this.host.post(homeTask);
				AdLog.exit("AdLoaderManager.loadAdPage");
			}
		} catch (Exception e) {
			AdLog.error("An unknown error occurred in AdLoaderManager.loadAdPage" + e);
			notifyFailure(AdRequestError.INTERNAL_ERROR, true);
		}
	}
}
