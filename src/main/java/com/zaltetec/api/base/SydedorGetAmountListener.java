package com.zaltetec.api.base;

import com.sydedor.AdPublisher.GetAmountNotifier;

/**
 * Callback for a balance query. On success it logs and stores the amount unchanged in
 * AdUtil.mHavePoints. Failures are only logged.
 */
final class SydedorGetAmountListener implements GetAmountNotifier {
	@Override
	public final void GetAmountResponse(String currency_name, float amount) {
		LogUtil.i("sydedor:GetAmountResponse,currency_name=" + currency_name + ",amount=" + amount);
		AdUtil.mHavePoints = amount;
	}
	
	@Override
	public final void GetAmountResponseFailed(String error) {
		LogUtil.i("GetAmountResponseFailed,error=" + error);
	}
}
