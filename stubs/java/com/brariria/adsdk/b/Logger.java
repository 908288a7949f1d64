// Stand-in for the brariria SDK's log helper (not in the tree).
package com.brariria.adsdk.b;

import android.util.Log;

public class Logger {

    public static void debug (String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error (String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
