/*
 * Maps a TelephonyManager network-type constant to MY_NETWORK_TYPE using the constants known at
 * API level 4. Any code not listed gives OTHER.
 */
package com.wq.utility.func;

import android.telephony.TelephonyManager;

import com.wq.utility.MyApiAdapter.MY_NETWORK_TYPE;

public class GetNetworkTypeL4 {
	
	public static int GetSuitableApiLevel() {
		return 4;
	}

	public static MY_NETWORK_TYPE GetNetworkType(int networkType) {
		switch (networkType) {
		// CDMA falls through to the GPRS case, so both codes return the GPRS value.
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_GPRS;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_EDGE;
		// Both EVDO revisions and UMTS share the 3G result; for example, EVDO_A yields
		// enum_NETWORK_TYPE_3G.
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_3G;
		default:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_OTHER;

		}
	}
}
