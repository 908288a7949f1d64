/*
 * Collects device, app, network and location details through static methods; some return maps
 * keyed by the String constants here, and others write shared static fields. getCoordinates allows
 * at most one location request per 15 minutes and returns only the cached fix. The new fix arrives
 * later through CachedLocationListener, which updates lastLocation and lastLocationTime.
 * getLocalTude and SingleLocationListener turn fixes into the integer LONGITUDE, LATITUDE and
 * ALTITUDE fields, and getNetStatus sets NETWORK. Callers therefore see values left from earlier
 * calls until a new result replaces them.
 */
package com.huawei.juad.android.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.huawei.juad.android.util.JuAdLog;
import com.huawei.juad.android.util.JuAdUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的设备信息等
 * 
 */
public class UserData {
	/**
	 * Shared with CachedLocationListener: the newest fix, and the time of the last update or
	 * request in epoch milliseconds. The time starts at 0, so the first getCoordinates call passes
	 * its 15-minute check.
	 */
	static Location lastLocation;
	static long lastLocationTime;
	/**
	 * Keys of the maps built by getBuildInfo and getPhoneInfo.
	 */
	public static final String BRAND = "brand";
	public static final String MODEL = "model";
	public static final String SDK = "sdk";
	public static final String RELEASE = "release";

	public static final String MEID = "meid";
	public static final String IMEI = "imei";
	public static final String TEL = "tel";
	public static final String SIM = "sim";
	public static final String MNC = "mnc";
	public static final String MCC = "mcc";
	public static final String IMSI = "imsi";
	public static final String CID = "cid";
	public static final String LAC = "lac";	
	
	public static final String MAC = "mac";
	public static final String LANG = "lang";
	
	/**
	 * Degrees times 1E6 once a fix has been converted; -1 until then.
	 */
	public static int LONGITUDE = -1;
	public static int LATITUDE = -1;
	public static int ALTITUDE = -1;
	/**
	 * Set by getNetStatus: 1 for Wi-Fi, 2 to 9 for the listed APN names and 0 for any other APN;
	 * it stays -1 until one of these is found.
	 */
	public static int NETWORK = -1;
	public static String IP = "-";
	
	/**
	 * Cleared by SingleLocationListener after its first fix.
	 */
	static LocationManager locationManager;
	private static LocationListener locationListener = new SingleLocationListener();
	
	/**
	 * Only logs a warning for each permission not granted to the caller or this app. It neither
	 * requests permissions nor returns a result, so callers must still check before using a
	 * guarded API.
	 */
	public static void checkPermission(Context context){
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.ACCESS_NETWORK_STATE");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.INTERNET");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.ACCESS_WIFI_STATE");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.READ_PHONE_STATE");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.WRITE_EXTERNAL_STORAGE");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.CAMERA");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.VIBRATE");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.ACCESS_COARSE_LOCATION");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.ACCESS_FINE_LOCATION");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.RECEIVE_SMS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.RECORD_AUDIO");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.MODIFY_AUDIO_SETTINGS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.READ_CONTACTS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.WRITE_CONTACTS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.GET_ACCOUNTS");
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.BROADCAST_STICKY) != PackageManager.PERMISSION_GRANTED) {
			JuAdLog.w("TargetData", "missing permissin - android.Manifest.permission.BROADCAST_STICKY");
		}
	}

	/**
	 * 获取应用程序签名
	 * @param context
	 * @return 应用程序签名
	 */
	public static String getAppSign(Context context) {
		// Hashes the char form of the first signing certificate with JuAdUtil.md5. If the package
		// lookup throws NameNotFoundException, '-' is returned.
		String sign = "-";
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo( context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sign1 = info.signatures;
			sign = sign1[0].toCharsString();
			sign = JuAdUtil.md5(sign);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 获取应用程序版本号
	 * @param context
	 * @return 应用程序版本号
	 */
	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		// '-' means unknown, both when the lookup fails and when versionName is null.
		String appVersion = "-";
		try {
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			appVersion = info.versionName;
			if (appVersion == null)
				appVersion = "-";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}

	/**
	 * 获取手机的品牌型号及OS版本号
	 * @return 手机的品牌型号及OS版本号, key: UserData.BRAND, .MODEL, .SDK, .RELEASE
	 */
	public static Map getBuildInfo() {
		// A new map on each call, with the four Build values under BRAND, MODEL, SDK and RELEASE;
		// SDK is the string form of the API level.
		Map results = new HashMap();
		results.put(BRAND, Build.MANUFACTURER);
		results.put(MODEL, Build.MODEL);
		results.put(SDK, Build.VERSION.SDK);
		results.put(RELEASE, Build.VERSION.RELEASE);
		return results;
	}

	/**
	 * 获取GPS位置信息
	 * @param context
	 * @return GPS位置信息
	 */
	public static Location getCoordinates(Context context) {
		boolean coarse = false;
		boolean fine = false;
		// The first check runs without a lock to skip synchronisation inside the 15-minute window
		// (15 * 60 * 1000 = 900000 ms). The check is repeated under the lock, so of threads racing
		// on the same context only one makes a request. A null context skips the request and just
		// returns the cache.
		if (context != null && System.currentTimeMillis() > 15 * 60 * 1000 + lastLocationTime) {
			synchronized (context) {
				if (System.currentTimeMillis() > 15 * 60 * 1000 + lastLocationTime) {
					// The time moves forward before any provider is found, so a failed attempt
					// still blocks retries for 15 minutes.
					lastLocationTime = System.currentTimeMillis();
					LocationManager manager = null;
					String provider = null;

					// Coarse is tried first. Fine is tried only when coarse gives no provider, for
					// example when coarse is granted but no enabled cost-free provider matches.
					if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
						if (manager != null) {
							Criteria c = new Criteria();
							c.setAccuracy(Criteria.ACCURACY_COARSE);
							c.setCostAllowed(false);
							provider = manager.getBestProvider(c, true /* enabledOnly */);
						}
						coarse = true;
					}
					if (provider == null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

						if (manager != null) {
							Criteria c = new Criteria();
							c.setAccuracy(Criteria.ACCURACY_FINE);
							c.setCostAllowed(false);
							provider = manager.getBestProvider(c, true /* enabledOnly */);
						}
						fine = true;
					}
					// Updates arrive on the main looper with no time or distance threshold, and
					// each request registers a new CachedLocationListener.
					if ((coarse || fine) && provider != null) {
						manager.requestLocationUpdates( provider, 0, 0, new CachedLocationListener(), context.getMainLooper());
					}
				}
			}
		}
		// Returns the cached fix, which may be null or of any age; a fix from the request above
		// lands only later.
		return lastLocation;
	}


	/**
	 * 获取本机的IP信息，返回最后找到的非回环地址
	 * @return IP地址
	 */
	public static String getLocalIpAddress(){
		// Every interface and address is visited, and each non-loopback address overwrites ip, so
		// the last one found wins and may be IPv6. The result is '-' when none is found or a
		// SocketException is thrown.
		String ip = "-";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ip = inetAddress.getHostAddress();
					}
				}
			}
			return ip;
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return ip;
	}

	/**
	 * 获取GPS经纬度
	 * @param ctx
	 */
	public static void getLocalTude(Context ctx){
		// Fetches through getCoordinates, which may start a background request. A null result
		// leaves the integer fields as they were. Example: latitude 39.9 becomes 39900000.
		lastLocation = getCoordinates(ctx);
		if(lastLocation != null){
			LONGITUDE = (int) (lastLocation.getLongitude()*1E6);
			LATITUDE = (int) (lastLocation.getLatitude()*1E6);
			ALTITUDE = (int) (lastLocation.getAltitude()*1E6);
			StringBuilder sb = new StringBuilder();
			sb.append(lastLocation.getLatitude()).append(",").append(lastLocation.getLongitude());
		}
	}

	/**
	 * 获取联网状态
	 * @param ctx
	 */
	public static void getNetStatus(Context ctx){
		// -1 is PackageManager.PERMISSION_DENIED; without the permission, NETWORK is left
		// unchanged.
		if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == -1){
			return; // 根本不能读取，直接返回
		}

		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService( Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();

		// No active network, or a non-Wi-Fi network with null extra info, also leaves NETWORK as
		// it was.
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				NETWORK = 1;
			} else {
				String extraInfo = networkInfo.getExtraInfo();
				if (extraInfo != null) {
					// The extra info is lower-cased before exact matching, so 'CMWAP' gives 7; an
					// unmatched APN gives 0.
					String apnName = extraInfo.toLowerCase();
					if (apnName.equals("cmnet")) {
						NETWORK = 6;
						return;
					}
					if (apnName.equals("cmwap")) {
						NETWORK = 7;
						return;
					}
					if (apnName.equals("3gnet")) {
						NETWORK = 2;
						return;
					}
					if (apnName.equals("3gwap")) {
						NETWORK = 3;
						return;
					}
					if (apnName.equals("uninet")) {
						NETWORK = 4;
						return;
					}
					if (apnName.equals("uniwap")) {
						NETWORK = 5;
						return;
					}
					if (apnName.equals("ctnet")) {
						NETWORK = 8;
						return;
					}
					if (apnName.equals("ctwap")) {
						NETWORK = 9;
						return;
					}
					NETWORK = 0;
				}
				return;
			}
		}
	}

	/**
	 * 获取电话信息，包括IMEI和MEID
	 * @param context
	 * @return 电话信息，包括IMEI和MEID，  key: UserData.IMEI / .MEID，  以string方式存在
	 */
	public static Map getPhoneInfo(Context context) {
		// Keys appear only for the sections that run: without READ_PHONE_STATE no phone keys are
		// added, while LANG is always added.
		Map results = new HashMap();

		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != -1) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// The device id goes under IMEI for GSM phones and under MEID for CDMA phones,
				// with '-' under the other key; any other phone type gets '-' for both.
				int phoneType = tm.getPhoneType();
				if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
					String deviceId = tm.getDeviceId();
					results.put(IMEI, (deviceId == null ? "-" : deviceId) );
					results.put(MEID, "-");
				} else if(phoneType == TelephonyManager.PHONE_TYPE_CDMA){
					String deviceId = tm.getDeviceId();
					results.put(MEID, (deviceId == null ? "-" : deviceId) );
					results.put(IMEI, "-");
				} else {
					results.put(MEID, "-");
					results.put(IMEI, "-");
				}


				String lineNumber = tm.getLine1Number();
				// The line number defaults to '-1', unlike the other phone entries, which default
				// to '-'.
				results.put(TEL, (lineNumber == null ? "-1" : lineNumber));

				String simSerialNumber = tm.getSimSerialNumber();
				results.put(SIM, (simSerialNumber == null ? "-" : simSerialNumber));

				String subscriberId = tm.getSubscriberId();
				results.put(IMSI, (subscriberId == null ? "-" : subscriberId));

				String simOperator = tm.getSimOperator();
				// The operator string is split after three characters: '12345' gives MCC '123' and
				// MNC '45'. A shorter string throws, and as with every step in this try block, the
				// keys after the failing step are left out.
				String mcc = simOperator.substring(0, 3);
				String mnc = simOperator.substring(3, simOperator.length());
				results.put(MCC, mcc);
				results.put(MNC, mnc);

				// A cell location that is not a GsmCellLocation fails the cast, so CID and LAC are
				// missing while the earlier keys remain.
				GsmCellLocation gsmCellLocation = (GsmCellLocation) tm.getCellLocation();
				String cid = Integer.toString(gsmCellLocation.getCid());
				String lac = Integer.toString(gsmCellLocation.getLac());
				results.put(CID, cid);
				results.put(LAC, lac);

				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// MAC is '-' if reading it throws; a null address from getMacAddress is stored as null.
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != -1) {
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				String macAddress = info.getMacAddress();
				JuAdLog.v("TargetData", "mac:" + macAddress);
				results.put(MAC, macAddress);
			} catch (Exception ex) {
				ex.printStackTrace();
				results.put(MAC, "-");
			}

		}

		// The language name is given in the device's default display language, for example
		// 'English' under an English locale.
		String language = context.getResources().getConfiguration().locale.getDisplayLanguage();
		results.put(LANG, language);

		return results;
	}
}
