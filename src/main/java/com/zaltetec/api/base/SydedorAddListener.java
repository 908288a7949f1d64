/*
 * Callback for adding points. On success it logs and stores the amount in AdUtil.mHavePoints, cast
 * to int first, so 12.7 is stored as 12. Failures are only logged.
 */
package com.zaltetec.api.base;

import com.sydedor.AdPublisher.AddNotifier;

final class SydedorAddListener implements AddNotifier {

	@Override
	public final void GetAddResponse(String _currencyName, float amount) {
		AdUtil.mHavePoints = (int)amount;
		LogUtil.i("GetAddResponse:_currencyName= " + _currencyName + ",amount=" + amount);
	}

	@Override
	public final void GetAddResponseFailed(String error) {
		LogUtil.i("GetAddResponseFailed:error= " + error);
	}

}
