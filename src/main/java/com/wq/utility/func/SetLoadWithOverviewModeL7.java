/*
 * Turns WebView overview mode on or off, in which pages load zoomed out to fit the view width;
 * reports API level 7.
 */
package com.wq.utility.func;

import android.webkit.WebSettings;

public class SetLoadWithOverviewModeL7 {

	public static int GetSuitableApiLevel() {
		return 7;
	}

	public static void setLoadWithOverviewMode(WebSettings settings,
			boolean overview) {
		settings.setLoadWithOverviewMode(overview);
	}
	
}
