/*
 * Sends a point-spending request in the background and reports the outcome to an
 * UpdatePointListener when it completes. doInBackground checks the first JSON body and passes it
 * to the inherited request, which turns the reply into a PointsInfo through parseResult.
 * onPostExecute then maps that result to the listener's success or error callback, or only logs
 * when no listener was given.
 */
package com.brariria.adsdk.c;

import android.content.Context;
import android.text.TextUtils;

import com.brariria.adsdk.UpdatePointListener;
import com.brariria.adsdk.b.Logger;
import com.brariria.adsdk.b.JsonParser;
import com.brariria.adsdk.d.PointsInfo;

import org.json.JSONObject;

/**
 * 积分消费
 */
public class SpendPointsTask extends BaseRequestTask {

    private UpdatePointListener listener = null;

    public SpendPointsTask (UpdatePointListener listener, String url, Context context) {
        super(context);
        this.listener = listener;
        this.url = url;
    }

    /**
     * 请求消费积分
     */
    private PointsInfo requestPoints (JSONObject... postData) {
        PointsInfo apkInfo = null;
        try {
            String appKey = postData[0].getString("app_key");
            String imei = postData[0].getString("imei");

            // Both app_key and imei must be non-blank; otherwise no request is made and null comes
            // back, which the listener sees as a failure.
            if (appKey != null && !TextUtils.isEmpty(appKey.trim()) && imei != null
                    && !TextUtils.isEmpty(imei.trim())) {
                apkInfo = (PointsInfo) request(postData[0]);

                return apkInfo;
            }
        } catch (Exception e) {
            // A missing key makes getString throw, and that case and any failed request both end
            // here and yield null.
            e.printStackTrace();
        }

        return apkInfo;
    }

    @Override
    public PointsInfo parseResult (String content) {
        return JsonParser.parsePointsInfo(content);
    }

    @Override
    protected Object doInBackground (Object[] params) {
        return requestPoints((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute (Object result) {
        PointsInfo pointsInfo = (PointsInfo) result;

        if (listener == null) {
            Logger.debug("Spend Points", " updatePointListener is null");
        } else {
            if (pointsInfo == null) {
                listener.onError("消费失败.");
            } else {
                // Status 1 reports the new total; status 0 reports the server message if it is
                // non-blank, else a generic failure; any other status calls neither callback.
                if (pointsInfo.status == 1) {
                    listener.onSuccess(pointsInfo.pointsName, pointsInfo.pointsTotal);
                } else if (pointsInfo.status == 0) {
                    if (pointsInfo.message != null && !TextUtils.isEmpty(pointsInfo.message.trim())) {
                        listener.onError(pointsInfo.message);
                    } else {
                        listener.onError("消费失败.");
                    }
                }
            }
        }
    }
}
