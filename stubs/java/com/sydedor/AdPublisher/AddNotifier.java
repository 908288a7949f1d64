// Stand-in for the sydedor points-wall SDK's AddNotifier callback.
package com.sydedor.AdPublisher;

public interface AddNotifier {
	void GetAddResponse(String currencyName, float totalAmount);

	void GetAddResponseFailed(String error);
}
