/*
 * Builds the ad request URL from network type, device ID, screen and banner sizes and location,
 * storing it in JuAdUtil.CACHE_URL, and downloads ad response text. getLocationData runs a fresh
 * lookup and getCachedLocationData reuses the last stored position. Both pass the PositionInfo to
 * updateAdUrlWithLocation, which writes the URL only when a mobile or Wi-Fi network is connected.
 * requestAdStrBody then fetches a given URL and returns its body. The Context is held through a
 * WeakReference and read again on each use.
 */
package com.huawei.juad.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.juad.android.data.PositionInfo;
import com.huawei.juad.android.util.HttpGetRequest;
import com.huawei.juad.android.util.JuAdLog;
import com.huawei.juad.android.util.JuAdUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class JuAdManager {
	/**
	 * Weak, so this manager does not keep the Context alive; each method reads it again through
	 * get().
	 */
	private WeakReference contextRef;
	private String adId = null;
	private GeoLocationManager geoLocationManager;
	private String hashedDeviceId;
	public static String CACHE_URL = "";
	public JuAdManager(WeakReference contextRef, String adId){
		this.adId = adId;
		this.contextRef = contextRef;
		try {
			// Hex of the MD5 digest of the literal "android_idJuAD". If MD5 is unavailable it
			// falls back to 32 zeros. The value is used only in the log line below.
			hashedDeviceId = JuAdUtil.convertToHex((MessageDigest.getInstance("MD5").digest(new StringBuffer("android_id").append("JuAD").toString().getBytes())));
		} catch (NoSuchAlgorithmException e) {
			hashedDeviceId = "00000000000000000000000000000000";
		}
		// A null context makes GeoLocationManager throw; the exception is swallowed here, leaving
		// the field null so both location methods do nothing.
		try {
			geoLocationManager = new GeoLocationManager((Context) contextRef.get());
		} catch (NullPointerException e) {
			
		}
		JuAdLog.v(JuAdManager.class.getSimpleName(), "Hashed device ID is: " + hashedDeviceId);
	}
	
	/**
	 * Concatenating with "" turns a null ID into the text "null". The UUID's high 64 bits are
	 * androidId.hashCode() sign-extended, and the low bits are the device ID hash shifted into the
	 * upper half, OR'd with the SIM serial hash. The same inputs therefore always give the same
	 * string.
	 */
	private String getDeviceUuid(){
		//由imei、sim卡序列号与android_id生成设备号
		final TelephonyManager tm = (TelephonyManager) ((Context) contextRef.get()).getSystemService(Context.TELEPHONY_SERVICE);

	    final String tmDevice, tmSerial, androidId;
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();

	    androidId = "" + Settings.Secure.getString(((Context) contextRef.get()).getContentResolver(), Settings.Secure.ANDROID_ID);

	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
	    String deviceId = deviceUuid.toString();
	    JuAdLog.v("debug", "uuid="+deviceId);
	    return deviceId;
	}
	
	private static String readStreamAsString(InputStream contentStream) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br;
		String result = null;
		try {
			// readLine strips line endings and each line gets "\n" back, so "a\r\nb" becomes
			// "a\nb\n". It returns null on a read error, and also when close fails even after a
			// good read.
			br = new BufferedReader(new InputStreamReader(contentStream, "utf-8"), 8192);
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
		} catch (UnsupportedCharsetException e) {
			JuAdLog.e("JuAdWebView",  "Caught UnsupportedCharsetException in convertStreamToString()" + e.toString());
		} catch (IOException e) {
			JuAdLog.e("JuAdWebView",  "Caught IOException in convertStreamToString()" + e.toString());
		} finally {
			try {
				contentStream.close();
			} catch (IOException e) {
				JuAdLog.e("JuAdWebView",  "Caught IOException in convertStreamToString()" + e.toString());
				return null;
			}
		}				
		return result;
	}
	
	/**
	 * 根据地理位置生成新的带地理信息的url
	 */
	private void updateAdUrlWithLocation(PositionInfo positionInfo){
		JuAdLog.v("TEST",	"sendLocation positionInfo countryName=="+ positionInfo.countryName + ",provinceName==" 
				+ positionInfo.provinceName + ",cityName=="	+ positionInfo.cityName + ",info==" + positionInfo.info);
		ConnectivityManager cm = (ConnectivityManager) ((Context) contextRef.get()).getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A missing, unavailable or not-yet-connected network leaves CACHE_URL unchanged.
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			String netType = "" ;
			// Only the listed radio types are mapped: HSDPA gives "3G" and EDGE gives "mobile",
			// while any unlisted type leaves NT empty.
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager mTelephonyManager = (TelephonyManager) ((Context) contextRef.get()).getSystemService(Context.TELEPHONY_SERVICE);
				if (mTelephonyManager != null) {
					int type = mTelephonyManager.getNetworkType();
					JuAdLog.v("TEST", "========sendLocation net type======="+ type);
					if (type == TelephonyManager.NETWORK_TYPE_UMTS) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_GPRS) {
						netType = "mobile";
					} else if (type == TelephonyManager.NETWORK_TYPE_EDGE) {
						netType = "mobile";
					} else if (type == TelephonyManager.NETWORK_TYPE_CDMA) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_HSDPA) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_HSUPA) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_1xRTT) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_HSPA) {
						netType = "3G";
					} else if (type == TelephonyManager.NETWORK_TYPE_IDEN) {
						netType = "mobile";
					}
				}
				WindowManager manager = (WindowManager) ((Context) contextRef.get()).getSystemService(Context.WINDOW_SERVICE);
				String adUrl = "";
				String uuid = getDeviceUuid();
				DisplayMetrics dm = new DisplayMetrics();
				manager.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				if (positionInfo != null) {
					double lat = positionInfo.lat;
					double lng = positionInfo.lng;
					String countryName = positionInfo.countryName;
					String provinceName = positionInfo.provinceName;
					String cityName = positionInfo.cityName;
					String info = positionInfo.info;
					String model = Build.MODEL;
					String os = "android" + " " + Build.VERSION.RELEASE;
					int width = JuAdUtil.getBannerWidth();
					int height = JuAdUtil.getBannerHeight();
					JuAdLog.v("TEST", "updatewithLoc lat----" + lat  + "lng"+ lng);
					try {
						// SzLen takes the banner height and SzWid the banner width. Res is the
						// screen's height*width, for example "800*480", since URLEncoder leaves
						// '*' as is.
						adUrl = String.format("http://feed.example/result.ad?ADID=%s&v=%s&SzLen=%s&SzWid=%s&NT=%s&DeviceID=%s",
										adId,
										"1.5.0", 
										height,
										width,
										URLEncoder.encode(netType, "UTF-8"),
										uuid);
						adUrl += String.format("&geoCNY=%s&geoPV=%s&TT=%s&geoCTY=%s&geoInfo=%s&OS=%s&Res=%s",
										URLEncoder.encode(countryName,"UTF-8"),
										URLEncoder.encode(provinceName,"UTF-8"),
										URLEncoder.encode(model, "UTF-8"),
										URLEncoder.encode(cityName, "UTF-8"),
										URLEncoder.encode(info, "UTF-8"),
										URLEncoder.encode(os,"UTF-8"),URLEncoder.encode(screenHeight+"*"+screenWidth));
						// URLEncoder already turns spaces into '+', so this replace only affects
						// the unencoded parts, such as adId.
						adUrl = adUrl.replaceAll(" ", "%20");
						// The mobile branch stores the URL only if every encode succeeds. A null
						// location string makes encode throw, and the old cached URL is kept.
						JuAdUtil.CACHE_URL = adUrl;
						JuAdLog.v("TEST", "updatewithLoc URL===" + adUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				WindowManager manager = (WindowManager) ((Context) contextRef.get()).getSystemService(Context.WINDOW_SERVICE);
				String adUrl = "";
				String uuid = getDeviceUuid();
				DisplayMetrics dm = new DisplayMetrics();
				manager.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				if (positionInfo != null) {
					double lat = positionInfo.lat;
					double lng = positionInfo.lng;
					String countryName = positionInfo.countryName;
					String provinceName = positionInfo.provinceName;
					String cityName = positionInfo.cityName;
					String info = positionInfo.info;
					String model = Build.MODEL;
					String os = "android" + " " + Build.VERSION.RELEASE;
					int width = JuAdUtil.getBannerWidth();
					int height = JuAdUtil.getBannerHeight();
					JuAdLog.v("TEST", "updatewithLoc lat----" + lat	+ "lng" + lng);
					// On Wi-Fi, NT is the fixed value "wifi" instead of a radio type.
					adUrl = String.format("http://feed.example/result.ad?ADID=%s&v=%s&SzLen=%s&SzWid=%s&NT=%s&DeviceID=%s",
									adId,
									"1.5.0", 
									height,
									width,
									"wifi",
									uuid);
					try {
						adUrl += String.format("&geoCNY=%s&geoPV=%s&TT=%s&geoCTY=%s&geoInfo=%s&OS=%s&Res=%s",
										URLEncoder.encode(countryName,"UTF-8"),
										URLEncoder.encode(provinceName,"UTF-8"),
										URLEncoder.encode(model, "UTF-8"),
										URLEncoder.encode(cityName, "UTF-8"),
										URLEncoder.encode(info, "UTF-8"),
										URLEncoder.encode(os,"UTF-8"),URLEncoder.encode(screenHeight+"*"+screenWidth));
						adUrl = adUrl.replaceAll(" ", "%20");
						JuAdLog.v("TEST", "updatewithLoc URL===" + adUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Assigned outside the try, so if encoding the location part throws, the base
					// query without location is still stored.
					JuAdUtil.CACHE_URL = adUrl;
				}
			}
		}
	}
	/**
	 * Reuses the last stored position with no new lookup; it does nothing when the
	 * GeoLocationManager could not be built.
	 */
	public void getCachedLocationData() {
		if (geoLocationManager != null) {
			PositionInfo positionInfo = geoLocationManager.getCachedPositionInfo();
			updateAdUrlWithLocation(positionInfo);
		}
	}
	public void getLocationData() {
		if (geoLocationManager != null) {
				PositionInfo positionInfo = geoLocationManager.getPositionInfo();
				updateAdUrlWithLocation(positionInfo);
		}
	}
	/**
	 * Only a 200 response body is read. Any other status, a missing entity, or an
	 * IllegalStateException or IOException returns null.
	 */
	public String requestAdStrBody(String url, Context context) {
		String adStrBody = null;
		// 建立一个新的请求客户端
		HttpGetRequest httpGetRequest = new HttpGetRequest((Context) contextRef.get());
		try {
			// 使用GET方法发送HTTP GET请请求
			HttpResponse response = httpGetRequest.get(url);
			if (response != null) {
				JuAdLog.v("TEST ", "===================SEND AD RESP====================="+ response.getStatusLine().toString());
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					// 返回应答
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						InputStream contentStream = entity.getContent();
						adStrBody = readStreamAsString(contentStream);
						JuAdLog.v("TEST", "==========RESPONSE CONTENT======" + adStrBody);
					}
				}
			}
		} catch (IllegalStateException e) {
			JuAdLog.e("JuAdWebView", e.toString());
		} catch (IOException e) {
			JuAdLog.e("JuAdWebView ", e.toString());
		}
		return adStrBody;
	}
}
