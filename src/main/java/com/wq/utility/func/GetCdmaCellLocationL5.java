/*
 * Reads the phone's cell location as a CdmaCellLocation and, when it is present, calls its system,
 * network, base-station id and coordinate getters. This variant reports API level 5.
 */
package com.wq.utility.func;

import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

public class GetCdmaCellLocationL5 {
	
	public static int GetSuitableApiLevel(){
		return 5;
	}
	
	
	public static void GetCdmaCellLocation(String mcc, String mnc,
			String mLac, String mCellId, String mSignal,
			TelephonyManager te) {
		// The cast throws ClassCastException if the device reports a location of another kind,
		// such as a GsmCellLocation.
		CdmaCellLocation mCdmaCellLocation = (CdmaCellLocation) te
				.getCellLocation();

		if (mCdmaCellLocation!=null) {
			mCdmaCellLocation.getSystemId();
			mCdmaCellLocation.getNetworkId();
			mCdmaCellLocation.getBaseStationId();
			mCdmaCellLocation.getBaseStationLatitude();// 基站的经纬度
			mCdmaCellLocation.getBaseStationLongitude();
		}
	}
}
