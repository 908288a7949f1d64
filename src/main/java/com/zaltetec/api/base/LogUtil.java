/*
 * Sends info and debug messages to the Android log under the fixed tag zaltetec.
 */
package com.zaltetec.api.base;

import android.util.Log;

/**
 * 统一的日志输出
 */
public class LogUtil {

	public static final String TAG = "zaltetec";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
