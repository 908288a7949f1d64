package com.zaltetec.api.base;

import com.sydedor.AdPublisher.SpendNotifier;

/**
 * Callback for spending points. On success it logs and stores the reported amount as the new
 * AdUtil.mHavePoints. Failures only log the error.
 */
final class SydedorSpendListener implements SpendNotifier {
	@Override
	public final void GetSpendResponse(String currency_name, float amount) {
		LogUtil.i("GetSpendResponse,currency_name="+currency_name+",amount="+amount);
		AdUtil.mHavePoints = amount;
	}

	@Override
	public final void GetSpendResponseFailed(String error) {
		LogUtil.i("GetSpendResponseFailed,error="+error);
	}
}
