/*
 * Static helpers that read device, network and package details from Android APIs. The methods that
 * query system services, network interfaces, storage or the package manager catch any exception
 * and fall back to "", null or 0. getPhoneModel, getPhoneSDKVersionName and getPackageName read
 * values directly.
 */
package com.zaltetec.app.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 系统与手机信息（所有方法不抛异常）
 */
public class SystemComm {

	/**
	 * Returns the raw Bundle value, so the caller must cast it. A missing meta-data block or a
	 * missing key gives null.
	 */
	public static Object getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					getPackageName(context), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getPhoneImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission; a SecurityException ends in the catch
			// and gives "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneSDKVersionName() {
		return Build.VERSION.RELEASE;
	}

	public static String getNetType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Returns the type name such as "WIFI" or "MOBILE". With no active network the result
			// is "".
			return info == null || info.getTypeName() == null ? "" : info.getTypeName();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getNetworkOperateName(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// Walks the interfaces in enumeration order and returns the first IPv4 address that is
			// not loopback. IPv6 addresses are skipped, and finding none gives "".
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(getPackageName(context), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			// Any failure to look up the package gives 0.
			return context.getPackageManager().getPackageInfo(getPackageName(context), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getSDPath() {
		try {
			// Returns a path only when external storage is mounted. Otherwise it returns null,
			// unlike the "" fallbacks above.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				return Environment.getExternalStorageDirectory().getPath();
			}
		} catch (Exception e) {
		}
		return null;
	}
}
