// Stand-in for the brariria SDK's entry point UUAppConnect (not in the tree): builds the requests and
// runs the in-tree SpendPointsTask / UpdateCheckTask against the in-process PointsServer.
package com.brariria.adsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.brariria.adsdk.c.SpendPointsTask;
import com.brariria.adsdk.c.UpdateCheckTask;

import org.json.JSONObject;

public class UUAppConnect {

    static final String APP_KEY = "YOUR_APP_KEY";

    static final String IMEI = "000000000000000";

    private static UUAppConnect instance;

    private Context context;

    private UUAppConnect () {
    }

    public static synchronized UUAppConnect getInstance (Context context) {
        if (instance == null) {
            instance = new UUAppConnect();
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * 检查更新: 提交本应用的 versionCode
     */
    public void initSdk () {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject json = new JSONObject();
            json.put("app_key", APP_KEY);
            json.put("version_code", info.versionCode);
            new UpdateCheckTask(context, PointsServer.baseUrl() + "update").execute((Object[]) new JSONObject[] {json});
        } catch (Exception e) {
            Log.e("UUAppConnect", String.valueOf(e));
        }
    }

    public void getPoints (UpdatePointListener listener) {
        run("points", 0, listener);
    }

    public void spendPoints (int points, UpdatePointListener listener) {
        run("spend", points, listener);
    }

    public void showOffers () {
        Log.i("UUAppConnect", "showOffers: no offer wall in this build");
    }

    private void run (String path, int points, UpdatePointListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("app_key", APP_KEY);
            json.put("imei", IMEI);
            if ("spend".equals(path)) {
                json.put("points", points);
            }
            new SpendPointsTask(listener, PointsServer.baseUrl() + path, context).execute((Object[]) new JSONObject[] {json});
        } catch (Exception e) {
            Log.e("UUAppConnect", String.valueOf(e));
        }
    }
}
