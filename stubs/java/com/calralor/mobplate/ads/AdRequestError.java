// Stand-in for the calralor SDK's ad error codes (not in the tree).
package com.calralor.mobplate.ads;

public enum AdRequestError {
	NETWORK_ERROR, INTERNAL_ERROR
}
