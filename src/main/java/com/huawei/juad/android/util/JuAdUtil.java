/*
 * Static helpers for ad sizing, device identity and hashing. Screen size, density and banner
 * dimensions come from the default display of an Activity; any other Context yields 0 or a fixed
 * default instead. InitJuAdSize() must run before getBannerWidth() and getBannerHeight() return
 * anything but 0, and getDensity() keeps its first reading for the life of the process.
 */
package com.huawei.juad.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.huawei.juad.android.data.PositionInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class JuAdUtil {

	public static final String NET_TYPE_2G = "mobile";
	public static final String NET_TYPE_3G = "3G";

	public static final String url = "http://adserver.example";

	public static final String TAG = "HiAD_Android_SDK";

	public static final String urlConfig = "http://adserver.example/result.ad?appid=%s&appver=%s";
	public static final String urlImpression = "http://adserver.example/result.ad?appid=%s&appver=%s";
	public static final String urlClick = "http://adserver.example/result.ad?appid=%s&appver=%s";
	public static String CACHE_URL ="";

	public static final String requestUrl = "http://adserver.example/result.ad?ADID=%s&v=%s&SzLen=%s&SzWid=%s&NT=%s&DeviceID=%s";

	public static final String loadWebviewUrl = "http://adserver.example/result.ad?ADID=%s&v=%s&SzLen=%s&SzWid=%s";

	/**
	 * -1 marks that the density has not been read yet.
	 */
	private static double density = -1D;
	/**
	 * Set only by InitJuAdSize(); 0 until then.
	 */
	private static int bannerWidth;
	private static int bannerHeight;

	public static PositionInfo cachedPositionInfo = null;

	public JuAdUtil() {

	}

	/**
	 * Each byte gives exactly two characters, with values 0 to 9 drawn from one character range
	 * and 10 to 15 from another. The mask after >>> keeps a negative byte such as -1 at 15 and 15
	 * rather than a sign-extended value.
	 */
	public static String convertToHex(byte[] data) {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < data.length; ++i) {
			byte b = data[i];
			int halfbyte = b >>> 4 & 15;
			int twoHalfs = 0;

			// high nibble first, then low nibble
			do {
				if (halfbyte >= 0 && halfbyte <= 9) {
					buf.append((char) (48 + halfbyte));
				} else {
					buf.append((char) (97 + (halfbyte - 10)));
				}
				halfbyte = b & 15;
			} while (twoHalfs++ < 1);
		}

		return buf.toString();
	}

	/**
	 * A density of zero or less leaves dp unchanged, so callers without metrics get the raw value.
	 */
	public static double convertToScreenPixels(double dp, double density) {
		return density > 0.0D ? dp * density : dp;
	}

	/**
	 * Truncates toward zero: 33 dp at density 1.5 is 49.5 and becomes 49.
	 */
	public static int convertToScreenPixels(int dp, double density) {
		return (int) convertToScreenPixels((double) dp, density);
	}

	/**
	 * Non-Activity contexts get 50. The four listed dpi values map to fixed heights; any other dpi
	 * scales 50 by the float density, so density 2.625 gives 131.
	 */
	public static int getAdHeight(Context context) {
		int height = 50;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			if (displayMetrics.densityDpi == 120) {
				height = 38;
			} else if (displayMetrics.densityDpi == 160) {
				height = 50;
			} else if (displayMetrics.densityDpi == 240) {
				height = 75;
			} else if (displayMetrics.densityDpi == 320) {
				height = 100;
			} else {
				height = (int) (50F * displayMetrics.density);
			}
		}
		return height;
	}

	/**
	 * Takes the shorter screen side, so the width is the same in portrait and landscape; a
	 * 1080x1920 screen gives 1080. Non-Activity contexts give 0.
	 */
	public static int getAdWidth(Context context) {
		int screenWidth = getScreenWidth(context);
		int screenHeight = getScreenHeight(context);
		int adWidth = screenWidth < screenHeight ? screenWidth : screenHeight;
		return adWidth;
	}

	public static int getBannerHeight() {
		return bannerHeight;
	}

	public static int getBannerWidth() {
		return bannerWidth;
	}

	/**
	 * Scales size by densityDpi over 320 in integer arithmetic: 100 at 240 dpi gives 75, and
	 * results truncate, so 50 at 120 dpi gives 18. A non-Activity context reaches the final
	 * formula with metrics that were never filled.
	 */
	public static int getCurSize(int size, Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			if (displayMetrics.densityDpi == 120) {
				return size * 120 / 320;
			} else if (displayMetrics.densityDpi == 160) {
				return size * 160 / 320;
			} else if (displayMetrics.densityDpi == 240) {
				return size * 240 / 320;
			} else if (displayMetrics.densityDpi == 320) {
				return size;
			}
		}
		// sizes are given for 320 dpi
		return displayMetrics.densityDpi * size / 320;
	}

	/**
	 * Reads the density once into the static field; later calls return that value without touching
	 * the given Activity.
	 */
	public static double getDensity(Activity rootActivity) {
		if (density == -1D) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			rootActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			density = displayMetrics.density;
		}
		return density;
	}

	/**
	 * Hashes ANDROID_ID with md5(); when the ID is null or isEmulator() is true, the fixed string
	 * emulator is hashed instead, so all such devices share one ID.
	 */
	public static String getEncodedDeviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String encodedId;
		if (deviceId != null && !isEmulator()) {
			encodedId = md5(deviceId);
		} else {
			encodedId = md5("emulator");
		}
		return encodedId == null ? null : encodedId.toUpperCase(Locale.US);
	}

	public static int getScreenHeight(Context context) {
		int height = 0;

		if (context instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			height = dm.heightPixels;

		}

		return height;
	}

	public static int getScreenWidth(Context context) {
		int width = 0;
		if (context instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			width = dm.widthPixels;
		}
		return width;
	}

	public static void InitJuAdSize(Context context) {

		bannerWidth = getAdWidth(context);
		double height = (bannerWidth * 100D) / 640D;
		// A 1080-pixel short side gives 1080 * 100 / 640 = 168.75, which rounds half-up to 169; a
		// non-Activity context gives 0 by 0.
		bannerHeight = (int) round(height, 0);

		JuAdLog.v("JuAd_SDK", "width = " + bannerWidth + " height = "
				+ bannerHeight);
	}

	public static boolean isEmulator() {
		// All three Build values must match; if any one differs, the device does not count as an
		// emulator.
		return Build.BOARD.equals("unknown") && Build.DEVICE.equals("generic")
				&& Build.BRAND.equals("generic");
	}

	/**
	 * Returns null for null or empty input. The digest is read as a positive BigInteger and
	 * printed as 32 uppercase hex digits, zero-padded so that leading zero bytes keep the length
	 * at 32.
	 */
	public static String md5(String value) {
		String md5Str = null;

		if (value == null || value.length() <= 0) {
			return md5Str;
		}

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes(), 0, value.length());
			md5Str = String
					.format("%032X", new BigInteger(1, md.digest()));
		} catch (NoSuchAlgorithmException e) {
			md5Str = value.substring(0, 32);
		}

		return md5Str;
	}

	public static double round(double value, int scale) {
		// Rounds the decimal text from Double.toString, not the binary expansion, so 2.675 at
		// scale 2 gives 2.68; a negative scale throws.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		} else {
			BigDecimal b = new BigDecimal(Double.toString(value));
			BigDecimal one = new BigDecimal("1");
			// Dividing by one only applies the scale: 112.5 at scale 0 gives 113.
			return b.divide(one, scale, RoundingMode.HALF_UP).doubleValue();
		}
	}
}
