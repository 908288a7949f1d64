/*
 * Names a phone type for API level 4: the GSM and CDMA constants give their names, and any other
 * value, NONE included, gives an empty string.
 */
package com.wq.utility.func;

import android.telephony.TelephonyManager;

public class GetPhoneTypeL4 {
	
	public static int GetSuitableApiLevel(){
		return 4;
	}
	
	public static String GetPhoneType(int phoneType) {
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		default:
			return "";
		}
	}
	
}
