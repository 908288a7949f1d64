// Stand-in for the sydedor points-wall SDK's ReceiveNotifier callback (reward of an installed offer).
package com.sydedor.AdPublisher;

public interface ReceiveNotifier {
	void GetReceiveResponse(String currencyName, float receiveAmount, float totalAmount, String serverOrderId);
}
