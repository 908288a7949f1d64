/*
 * Callback for a points query. Errors are only logged. On success it logs the result and stores
 * the amount in AdUtil.mHavePoints.
 */
package com.zaltetec.api.base;

import com.brariria.adsdk.UpdatePointListener;

final class AppjoyPointsListener implements UpdatePointListener {
	@Override
	public final void onError(String error) {
		LogUtil.i("appjoy:getPoints,error=" + error);
	}

	@Override
	public final void onSuccess(String currency_name, int amount) {
		LogUtil.i("appjoy:getPoints,currency_name=" + currency_name + ",amount="
		+ amount);
		AdUtil.mHavePoints = amount;
	}
}
