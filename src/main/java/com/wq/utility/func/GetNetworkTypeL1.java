/*
 * Maps a raw network-type code to MY_NETWORK_TYPE for API level 1: 1 gives GPRS, 2 gives EDGE, 3
 * gives 3G, and any other value gives OTHER.
 */
package com.wq.utility.func;

import com.wq.utility.MyApiAdapter.MY_NETWORK_TYPE;

public class GetNetworkTypeL1 {

	public static int GetSuitableApiLevel() {
		return 1;
	}

	public static MY_NETWORK_TYPE GetNetworkType(int networkType) {
		switch (networkType) {
		case 1:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_GPRS;
		case 2:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_EDGE;
		case 3:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_3G;
		default:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_OTHER;
		}
	}

}
