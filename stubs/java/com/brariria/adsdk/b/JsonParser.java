// Stand-in for the brariria SDK's JSON reply parser (not in the tree); key names are this build's.
package com.brariria.adsdk.b;

import com.brariria.adsdk.d.PointsInfo;
import com.brariria.adsdk.d.UpdateInfo;

import org.json.JSONObject;

public class JsonParser {

    public static PointsInfo parsePointsInfo (String content) {
        try {
            JSONObject json = new JSONObject(content);
            PointsInfo info = new PointsInfo();
            info.status = json.getInt("status");
            info.pointsName = json.optString("points_name", null);
            info.pointsTotal = json.optInt("points_total");
            info.message = json.optString("message", null);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static UpdateInfo parseUpdateInfo (String content) {
        try {
            JSONObject json = new JSONObject(content);
            UpdateInfo info = new UpdateInfo();
            info.updateFlag = json.optString("update_flag", null);
            info.downloadUrl = json.optString("download_url", null);
            info.message = json.optString("message", null);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
