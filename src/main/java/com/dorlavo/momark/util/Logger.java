/*
 * Writes messages to logcat under one shared tag, at a level chosen by number, and drops
 * everything while enabled is false.
 */
package com.dorlavo.momark.util;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public class Logger {
	private static boolean enabled = true;

	protected static String tag = "dorlavo.momark";

	public static void log(int level, String message) {
		if (enabled) {
			// 级别0和1在输出后同时输出WARNING日志
			switch (level) {
			// Level 0 has no break, so it logs verbose, debug and warning; values outside 0 to 4
			// log nothing.
			case 0: {
				Log.v(tag, message);
			}
			case 1:
				Log.d(tag, message);
				Log.w(tag, message);
				break;
			case 2:
				Log.i(tag, message);
				break;
			case 3:
				Log.w(tag, message);
				break;
			case 4:
				Log.e(tag, message);
				break;
			default:
				break;
			}
		}
	}

	// 允许用户自定义Tag输出的Log
	public static void logTagged(String customTag, String message) {
		if (enabled) {
			Log.i(customTag, message);
		}
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}
}
