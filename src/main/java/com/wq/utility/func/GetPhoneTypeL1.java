/*
 * Names a phone type for API level 1: GSM gives "GSM", NONE gives an empty string, and every other
 * value gives "CDMA".
 */
package com.wq.utility.func;

import android.telephony.TelephonyManager;

public class GetPhoneTypeL1 {
	
	public static int GetSuitableApiLevel(){
		return 1;
	}
	
	public static String GetPhoneType(int phoneType) {
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_NONE:
			return "";
		default:
			return "CDMA";
		}
	}

}
