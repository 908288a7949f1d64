/*
 * Sends a text through android.telephony.SmsManager by splitting it with divideMessage and sending
 * each part to the same address, for API level 4.
 */
package com.wq.utility.func;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

public class SendSMSL4 {

	public static int GetSuitableApiLevel() {
		return 4;
	}

	/*************************发送短信功能**************************************/
	public static boolean SendSMS(Context context, String address, String message) {
		final SmsManager smsManager = SmsManager.getDefault();// 取得默认实例
		ArrayList<String> SMSList = smsManager.divideMessage(message);// 把短信分成短信数组
		for (String SMSItem : SMSList) {
			smsManager.sendTextMessage(address, null, SMSItem, null, null);// 发送多条短信
		}
		// True is returned unconditionally; because the intents passed are null, no send or
		// delivery result reaches the caller.
		return true;
	}

}
