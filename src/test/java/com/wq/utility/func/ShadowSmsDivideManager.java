package com.wq.utility.func;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * Host fix: under SDK 35 SmsManager.divideMessage throws "Sms is not supported" on the host.
 * Splits into 160-char parts; listed in robolectric.properties (shadows=).
 */
@Implements(SmsManager.class)
public class ShadowSmsDivideManager extends ShadowSmsManager {
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<>();
		for (int i = 0; i < text.length(); i += 160)
			parts.add(text.substring(i, Math.min(text.length(), i + 160)));
		return parts;
	}
}
