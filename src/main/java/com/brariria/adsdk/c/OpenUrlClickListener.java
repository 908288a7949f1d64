/*
 * Opens the update's download URL in whatever app handles ACTION_VIEW when the update dialog's
 * confirm button is pressed, using the owning task's context to start it.
 */
package com.brariria.adsdk.c;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brariria.adsdk.d.UpdateInfo;

/**
 * 更新点击事件
 */
final class OpenUrlClickListener implements DialogInterface.OnClickListener {

    private UpdateCheckTask owner;

    /**
     * 更新实体
     */
    private UpdateInfo info;

    OpenUrlClickListener (UpdateCheckTask task, UpdateInfo rs) {
        this.owner = task;
        this.info = rs;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {

        // A null or empty URL makes the click do nothing.
        if (info.downloadUrl != null && !TextUtils.isEmpty(info.downloadUrl)) {
            Uri uri = Uri.parse(info.downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch proceed from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        }
    }
}
