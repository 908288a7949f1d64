package com.zaltetec.api.base;

import com.sydedor.AdPublisher.ReceiveNotifier;

/**
 * Callback for received points. It logs the received amount, total and order id, then stores the
 * total, not the received amount, in AdUtil.mHavePoints.
 */
final class SydedorReceiveListener implements ReceiveNotifier {
	@Override
	public final void GetReceiveResponse(String currency_name, float receive_amount, float total_amount, String serverOrderID) {
		LogUtil.i("GetReceiveResponse: totalAmount=" + total_amount + "," + "_currencyName=" + currency_name + "," + "receiveAmount=" + receive_amount + "," + "serverOrderID=" + serverOrderID);	
		AdUtil.mHavePoints = total_amount;
	}
}
