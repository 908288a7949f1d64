/*
 * Static wrappers that write to the Android log under the single tag AdLog, each method using a
 * fixed level.
 */
package com.calralor.mobplate.ads.inner;

import android.util.Log;

/**
 * 日志工具
 */
public final class AdLog {
	private static final String TAG = "AdLog";

	/**
	 * Android treats DEBUG as not loggable by default, so this is false unless the tag's log level
	 * has been lowered.
	 */
	public static boolean isDebug() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void enter(String msg) {
		Log.v(TAG, msg);
	}

	public static void exit(String msg) {
		Log.v(TAG, msg);
	}

	public static void report(String msg) {
		Log.w(TAG, msg);
	}
}
