/*
 * Reads the serving cell and its neighbouring cells from the telephony service and returns them as
 * a raw list of CellIdInfo records. Each record is tagged "gsm" or "cdma" according to the current
 * network type. Country and network codes come from the network operator string. In the CDMA
 * branch, the system id stands in for the network code and the network id for the area code. The
 * method returns null when there is no operator, the network type is in neither group, or no cell
 * location is available. Exceptions are logged, and whatever list was built by then is returned.
 */
package com.huawei.juad.android.util;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.huawei.juad.android.data.CellIdInfo;

import java.util.ArrayList;
import java.util.List;

public class CellIdInfoUtil {

	public static ArrayList getCellIdInfoList(Context mContext) {
		ArrayList cellIdList = null;
		try {

			TelephonyManager mTelephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String strNetworkOperator = mTelephonyManager.getNetworkOperator();
			
			Log.i("getCellIdInfoList", "networkOperator = "+strNetworkOperator);
			// An operator that is null, blank or the literal text "null" means no registered
			// network, so no location data is attempted.
			if (strNetworkOperator == null
					|| "".equals(strNetworkOperator.trim())
					|| "null".equalsIgnoreCase(strNetworkOperator.trim())) {
				return null;
			}

			// The first three characters are the country code and the next two the network code,
			// so an operator of "31026" gives mcc 310 and mnc 26; Integer.valueOf drops leading
			// zeros, so "01" becomes 1.
			String mcc = mTelephonyManager.getNetworkOperator()
					.substring(0, 3);
			String mnc = mTelephonyManager.getNetworkOperator()
					.substring(3, 5);

                        int netType = mTelephonyManager.getNetworkType();
                        
                        Log.i("getCellIdInfoList", "netType, phoneType = "+netType+","+mTelephonyManager.getPhoneType());
			// Only EDGE, GPRS and HSPA take the GSM path; any other type not listed in the CDMA
			// group skips both branches and returns null.
			if ((netType == TelephonyManager.NETWORK_TYPE_EDGE)
					|| (netType == TelephonyManager.NETWORK_TYPE_GPRS)
					|| (netType == TelephonyManager.NETWORK_TYPE_HSPA)) {

				// If the platform returns a location of another class, the cast throws, the catch
				// logs it, and null is returned.
				GsmCellLocation location = (GsmCellLocation) mTelephonyManager
						.getCellLocation();
				if (null != location) {
					CellIdInfo cellIdInfo = new CellIdInfo();
					cellIdList = new ArrayList();

					cellIdInfo.cellId = location.getCid();
					cellIdInfo.mcc = Integer.valueOf(mcc);
					cellIdInfo.mnc = Integer.valueOf(mnc);
					cellIdInfo.lac = location.getLac();
					cellIdInfo.radioType = "gsm";
					cellIdList.add(cellIdInfo);
					// Neighbour entries reuse the serving cell's mcc and mnc, since only their cid
					// and lac are read.
					List<NeighboringCellInfo> neighboringCellInfoList = mTelephonyManager
							.getNeighboringCellInfo();
					if (null != neighboringCellInfoList
							&& neighboringCellInfoList.size() > 0) {
						for (int i = 0, j = neighboringCellInfoList.size(); i < j; i++) {

							CellIdInfo neighborInfo = new CellIdInfo();
							neighborInfo.cellId = neighboringCellInfoList.get(i)
									.getCid();
							neighborInfo.lac = neighboringCellInfoList.get(i)
									.getLac();
							neighborInfo.mcc = Integer.valueOf(mcc);
							neighborInfo.mnc = Integer.valueOf(mnc);
							neighborInfo.radioType = "gsm";
							cellIdList.add(neighborInfo);
						}
					}
					return cellIdList;
				}
			} else if ((netType == TelephonyManager.NETWORK_TYPE_CDMA)
					|| (netType == TelephonyManager.NETWORK_TYPE_1xRTT)
					|| (netType == TelephonyManager.NETWORK_TYPE_EVDO_0)
					|| (netType == TelephonyManager.NETWORK_TYPE_EVDO_A)) {
				CdmaCellLocation location = (CdmaCellLocation) mTelephonyManager
						.getCellLocation();
				if (null != location) {
					CellIdInfo cellIdInfo = new CellIdInfo();
					cellIdList = new ArrayList();

					cellIdInfo.cellId = location.getBaseStationId();
					cellIdInfo.mcc = Integer.valueOf(mcc);
					// CDMA has no lac or mnc, so the network id fills lac and the system id fills
					// mnc.
					cellIdInfo.mnc = location.getSystemId();
					cellIdInfo.lac = location.getNetworkId();
					cellIdInfo.radioType = "cdma";
					cellIdList.add(cellIdInfo);
					List<NeighboringCellInfo> neighboringCellInfoList = mTelephonyManager
							.getNeighboringCellInfo();
					// With no neighbours the list holds just the serving base station.
					if (neighboringCellInfoList == null
							|| neighboringCellInfoList.size() <= 0) {
						return cellIdList;
					}
					for (int i = 0, j = neighboringCellInfoList.size(); i < j; i++) {
						CellIdInfo neighborInfo = new CellIdInfo();
						neighborInfo.cellId = neighboringCellInfoList.get(i)
								.getCid();
						neighborInfo.lac = neighboringCellInfoList.get(i)
								.getLac();
						neighborInfo.mcc = Integer.valueOf(mcc);
						// Every CDMA neighbour is given the serving station's system id.
						neighborInfo.mnc = location.getSystemId();
						neighborInfo.radioType = "cdma";
						cellIdList.add(neighborInfo);
					}
					return cellIdList;

				}

			}
		} catch (Exception e) {
			// Reached on a bad cast, a short operator string, or a non-numeric code.
			Log.e("TEST", "", e);
		}
		return cellIdList;
	}
}
