/*
 * Runs on the UI thread after a download finishes. It closes the progress dialog, which also
 * finishes the update screen, and then asks the system to view the downloaded file as an APK.
 */
package com.zaltetec.app.base.activity;

import android.content.Intent;
import android.net.Uri;

final class InstallApkTask implements Runnable {

    private UpdateDownloadListener listener;

    private String path;

    InstallApkTask(UpdateDownloadListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        UpdateActivity.updateDownloadDialog(this.listener.starter.activity, false);
        // 马上安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + this.path),
                "application/vnd.android.package-archive");
        this.listener.starter.activity.startActivity(intent);
    }

}
