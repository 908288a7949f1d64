/*
 * Sends a text through the android.telephony.gsm SmsManager by splitting it with divideMessage and
 * sending each part to the same address.
 */
package com.wq.utility.func;

import android.content.Context;
import android.telephony.gsm.SmsManager;

import java.util.ArrayList;

public class SendSMSL1 {
	public static int GetSuitableApiLevel() {
		return 1;
	}

	/*************************发送短信功能**************************************/
	public static boolean SendSMS(Context context, String address, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> SMSList = smsManager.divideMessage(message);
		for (String SMSItem : SMSList) {
			// The sent and delivery intents are null, so no per-part status comes back to the
			// caller.
			smsManager.sendTextMessage(address, null, SMSItem, null, null);
		}
		return true;
	}

}
