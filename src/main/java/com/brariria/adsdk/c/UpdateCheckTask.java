/*
 * Checks for a newer app version in the background and, when the server flags one, prompts the
 * user to download it. doInBackground sends the first JSON body through the inherited request,
 * which parses the reply into an UpdateInfo via parseResult. onPostExecute shows an AlertDialog
 * wired to CancelClickListener and OpenUrlClickListener when the context is a live Activity.
 * Otherwise it posts a system notification whose tap opens the download URL.
 */
package com.brariria.adsdk.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brariria.adsdk.b.DeviceUtil;
import com.brariria.adsdk.b.JsonParser;
import com.brariria.adsdk.b.Logger;
import com.brariria.adsdk.d.UpdateInfo;

import org.json.JSONObject;

/**
 * 更新检测
 */
public class UpdateCheckTask extends BaseRequestTask {

    /**
     * Package-visible so OpenUrlClickListener can start the download activity from it.
     */
    Context context;

    private NotificationManager notificationManager;

    private Notification notification;

    private int notificationId;

    public UpdateCheckTask (Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    public static String TAG = UpdateCheckTask.class.getSimpleName();

    /**
     * 请求更新
     */
    private UpdateInfo requestUpdate (JSONObject... postData) {
        UpdateInfo apkInfo = null;
        try {
            String appKey = postData[0].getString("app_key");
            // Only app_key is required here; a blank one skips the request and returns null, so
            // nothing is shown.
            if (appKey != null && !TextUtils.isEmpty(appKey.trim())) {
                apkInfo = (UpdateInfo) request(postData[0]);
            }
        } catch (Exception e) {
            // Any failure, including a missing app_key, is logged and treated as no update.
            Logger.error(TAG, e.getMessage());
            apkInfo = null;
        }
        return apkInfo;
    }

    @Override
    public UpdateInfo parseResult (String content) {
        return JsonParser.parseUpdateInfo(content);
    }

    @Override
    protected Object doInBackground (Object[] params) {
        return requestUpdate((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute (Object result) {

        UpdateInfo info = (UpdateInfo) result;
        if (null == info) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Only an update flag of exactly "1" triggers a prompt; any other value does nothing.
        if ("1".equals(info.updateFlag)) {
            // A finishing Activity cannot host a dialog, so it gets the same notification path as
            // a context that is not an Activity.
            if (activity == null || activity.isFinishing()) {
                // No visible activity to host a dialog: notify instead
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notification = new Notification();
                notification.icon = android.R.drawable.stat_sys_download_done;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Picks an id from 0 to 9999, so separate checks post separate notifications; for
                // example, 0.4213 gives 4213.
                notificationId = (int) (Math.random() * 10000.0);

                // A null URL leaves the intent without data instead of being parsed.
                Uri uri = info.downloadUrl == null ? null : Uri.parse(info.downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);

                String appName = DeviceUtil.getAppName(context);

                // The app's name becomes the title and the server message the body.
                notification.setLatestEventInfo(context, appName, info.message, pending);

                notificationManager.notify(notificationId, notification);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("更新提示");
                builder.setMessage(info.message);
                builder.setNegativeButton("取消", new CancelClickListener(this));
                // The confirm button opens the download URL, while cancel only closes the dialog.
                builder.setPositiveButton("更新", new OpenUrlClickListener(this, info));
                builder.show();
            }
        }

    }

}
