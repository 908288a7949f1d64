/*
 * Uses the same mapping as the level-4 variant but adds HSDPA to the 3G group, and reports API
 * level 5.
 */
package com.wq.utility.func;

import android.telephony.TelephonyManager;

import com.wq.utility.MyApiAdapter.MY_NETWORK_TYPE;

public class GetNetworkTypeL5 {
	
	public static int GetSuitableApiLevel() {
		return 5;
	}
	
	public static MY_NETWORK_TYPE GetNetworkType(int networkType) {

		switch (networkType) {
		// CDMA falls through to the GPRS case, so both codes return the GPRS value.
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_GPRS;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_EDGE;
		// EVDO_0, EVDO_A, HSDPA and UMTS all fall through to 3G; for example, HSDPA yields
		// enum_NETWORK_TYPE_3G.
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_3G;
		default:
			return MY_NETWORK_TYPE.enum_NETWORK_TYPE_OTHER;

		}

	}

}
