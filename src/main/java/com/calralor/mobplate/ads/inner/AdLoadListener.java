/*
 * Receives the outcome of an ad request: either an error, or the response content together with
 * its HTML.
 */
package com.calralor.mobplate.ads.inner;

import com.calralor.mobplate.ads.AdRequestError;

/**
 * 广告请求结果回调
 */
public interface AdLoadListener {
	void onError(AdRequestError error);

	void onResponse(String responseContent, String htmlResponse);
}
