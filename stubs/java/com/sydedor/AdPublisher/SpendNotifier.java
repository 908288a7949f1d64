// Stand-in for the sydedor points-wall SDK's SpendNotifier callback.
package com.sydedor.AdPublisher;

public interface SpendNotifier {
	void GetSpendResponse(String currencyName, float totalAmount);

	void GetSpendResponseFailed(String error);
}
