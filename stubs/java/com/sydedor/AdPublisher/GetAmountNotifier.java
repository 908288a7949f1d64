// Stand-in for the sydedor points-wall SDK's GetAmountNotifier callback.
package com.sydedor.AdPublisher;

public interface GetAmountNotifier {
	void GetAmountResponse(String currencyName, float totalAmount);

	void GetAmountResponseFailed(String error);
}
