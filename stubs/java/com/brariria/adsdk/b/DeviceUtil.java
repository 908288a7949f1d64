// Stand-in for the brariria SDK's device helper (not in the tree): only the app name is read.
package com.brariria.adsdk.b;

import android.content.Context;

public class DeviceUtil {

    public static String getAppName (Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
