// Stand-in for the Diandong banner SDK's AdListener.
package com.nd.diandong;

public interface AdListener {
	void receiveFailed();

	void receiveSucceed();
}
