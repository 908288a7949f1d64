/*
 * Exercises the static helpers of the func package under Robolectric: SMS sending, the mapping of
 * TelephonyManager network and phone type codes to the library's enum and strings, and small
 * device and view setters. Each test calls the helpers directly and reads the outcome back through
 * Robolectric shadows of SmsManager and TelephonyManager, or through getters on ViewFlipper and
 * WebSettings.
 */
package com.wq.utility.func;

import static com.wq.utility.MyApiAdapter.MY_NETWORK_TYPE.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSmsManager;

/** The version-gated helpers. */
@RunWith(RobolectricTestRunner.class)
public class FuncTest {

	@Test
	public void sendSms_sendsEachPartOfALongText() {
		Context ctx = RuntimeEnvironment.getApplication();
		// A 200-character text splits into two parts under the 160-character split of
		// ShadowSmsDivideManager. The last recorded message is therefore characters 160 to 199,
		// which shows that SendSMSL4 sent the split parts rather than the whole text.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 200; i++)
			text.append((char) ('a' + i % 26));
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertTrue(SendSMSL4.SendSMS(ctx, "10086", text.toString()));
		assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(text.substring(160), sms.getLastSentTextMessageParams().getText());
		sms.clearLastSentTextMessageParams();
		// With a short text, SendSMSL1 records the text unchanged for the given number.
		assertTrue(SendSMSL1.SendSMS(ctx, "10010", "hi"));
		assertEquals("hi", sms.getLastSentTextMessageParams().getText());
		assertEquals("10010", sms.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void networkType_mapsPerApiLevel() {
		// GetNetworkTypeL1 maps raw codes 1, 2 and 3 to GPRS, EDGE and 3G, and 4 to OTHER.
		assertEquals(enum_NETWORK_TYPE_GPRS, GetNetworkTypeL1.GetNetworkType(1));
		assertEquals(enum_NETWORK_TYPE_EDGE, GetNetworkTypeL1.GetNetworkType(2));
		assertEquals(enum_NETWORK_TYPE_3G, GetNetworkTypeL1.GetNetworkType(3));
		assertEquals(enum_NETWORK_TYPE_OTHER, GetNetworkTypeL1.GetNetworkType(4));
		// Both helpers map the same eight codes, and their enum ordinals are concatenated, so one
		// string comparison checks every position.
		int[] codes = { TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_GPRS,
				TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_EVDO_0,
				TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS,
				TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_LTE };
		String l4 = "", l5 = "";
		for (int c : codes) {
			l4 += GetNetworkTypeL4.GetNetworkType(c).ordinal();
			l5 += GetNetworkTypeL5.GetNetworkType(c).ordinal();
		}
		// The two strings differ only at the seventh code, HSDPA, where GetNetworkTypeL4 gives
		// ordinal 3 and GetNetworkTypeL5 gives 2; both give 3 for LTE.
		assertEquals("00122233", l4);
		assertEquals("00122223", l5);
	}

	@Test
	public void phoneType_mapsPerApiLevel() {
		int gsm = TelephonyManager.PHONE_TYPE_GSM, cdma = TelephonyManager.PHONE_TYPE_CDMA,
				none = TelephonyManager.PHONE_TYPE_NONE, sip = TelephonyManager.PHONE_TYPE_SIP;
		// GetPhoneTypeL1 returns "CDMA" for the SIP code as well as for CDMA. GetPhoneTypeL4
		// returns an empty string for both NONE and SIP.
		assertArrayEquals(new String[] { "GSM", "CDMA", "", "CDMA" }, new String[] { GetPhoneTypeL1.GetPhoneType(gsm),
				GetPhoneTypeL1.GetPhoneType(cdma), GetPhoneTypeL1.GetPhoneType(none), GetPhoneTypeL1.GetPhoneType(sip) });
		assertArrayEquals(new String[] { "GSM", "CDMA", "", "" }, new String[] { GetPhoneTypeL4.GetPhoneType(gsm),
				GetPhoneTypeL4.GetPhoneType(cdma), GetPhoneTypeL4.GetPhoneType(none), GetPhoneTypeL4.GetPhoneType(sip) });
	}

	@Test
	public void deviceHelpers_readManufacturerCellLocationAndSetViews() {
		// ShadowBuild replaces the manufacturer value, so the helper returns whatever is set here.
		ShadowBuild.setManufacturer("Acme");
		assertEquals("Acme", GetManufacturerL4.GetManufacturer());
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With a CdmaCellLocation set, the call completes even with null output arguments. With a
		// GsmCellLocation it throws ClassCastException, so the helper casts the manager's cell
		// location to CdmaCellLocation.
		shadowOf(tm).setCellLocation(new CdmaCellLocation());
		GetCdmaCellLocationL5.GetCdmaCellLocation("460", "03", null, null, null, tm);
		shadowOf(tm).setCellLocation(new GsmCellLocation());
		try {
			GetCdmaCellLocationL5.GetCdmaCellLocation("460", "00", null, null, null, tm);
			fail();
		} catch (ClassCastException expected) {
		}
		// The flipper and the WebView need a set-up Activity as context; each L7 setter is checked
		// by reading back the flag it set.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ViewFlipper flipper = new ViewFlipper(act);
		SetFlipperAutoStartL7.SetFlipperAutoStart(flipper, true);
		assertTrue(flipper.isAutoStart());
		WebView web = new WebView(act);
		SetLoadWithOverviewModeL7.setLoadWithOverviewMode(web.getSettings(), true);
		assertTrue(web.getSettings().getLoadWithOverviewMode());
	}
}
