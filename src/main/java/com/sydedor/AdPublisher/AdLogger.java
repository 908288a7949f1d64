/*
 * Static helpers that write info and error lines to the Android log under a tag the caller gives.
 */
package com.sydedor.AdPublisher;

import android.util.Log;

final class AdLogger {
	private AdLogger() {
	}

	static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
