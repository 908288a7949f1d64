// Stand-in for the Umeng analytics SDK's MobclickAgent: sends nothing, and has no online parameters.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private MobclickAgent() {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** There is no online configuration, so every parameter is empty. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
