/*
 * Thin wrapper over Android Log: e and v write only while the static debug flag is true and
 * swallow any exception, while w always logs.
 */
package com.huawei.juad.android.util;

import android.util.Log;

public class JuAdLog {

	public static boolean debug = false;

	public static int w(String tag, String msg) {
		return Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		try {
			if (debug) {
				Log.e(tag, msg);
			}
		} catch (Exception e) {
		}
	}

	public static void v(String tag, String msg) {
		try {
			if (debug) {
				Log.v(tag, msg);
			}
		} catch (Exception e) {

		}
	}
}
