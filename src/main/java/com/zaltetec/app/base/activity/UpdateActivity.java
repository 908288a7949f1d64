/*
 * Update screen that UpdateCheckListener opens with an UpdateData extra. It shows a prompt with
 * the app name, version and description; its buttons either record the version as skipped or start
 * the download. During a download, the posted tasks call updateDownloadDialog to show or close a
 * progress dialog whose views live in this activity's fields. The cancel, skip and dismiss paths
 * all end in exitUpdate, which quits the download, stops BaseService and clears active.
 */
package com.zaltetec.app.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltetec.api.base.DownloadFile;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.base.api.R$id;
import com.zaltetec.base.api.R$layout;

public class UpdateActivity extends Activity {

    public static final String INTENT_KEY_UPDATE_DATA = "update_data";

    /**
     * A self-reference used by the listeners and tasks to finish, start activities and post to the
     * UI thread.
     */
    UpdateActivity activity = null;
    AlertDialog progressDialog = null;
    ProgressBar progressBar = null;
    TextView percentText = null;
    /**
     * Cleared by exitUpdate. The posted tasks and updateDownloadDialog check it, so nothing is
     * shown or changed once the screen starts finishing.
     */
    boolean active = true;
    UpdateData updateData;
    /**
     * Null until the user starts a download; exitUpdate checks it before asking the download to
     * quit.
     */
    DownloadFile downloader = null;
    SharedPreferences preferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before any content is set, as the window framework requires. The screen shows
        // only dialogs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.activity = this;
        active = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            updateData = (UpdateData) bundle.getSerializable(INTENT_KEY_UPDATE_DATA);
        }
        // With no update data there is nothing to offer, so exitUpdate finishes the screen and
        // stops the service, and the next check keeps the prompt from being built.
        if (updateData == null) {
            exitUpdate();
        }
        if (updateData != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(updateData.getAppName() + "[" + updateData.getVersionName() + "]更新提示");
            builder.setMessage(updateData.getDesc());
            // Cancelling the prompt, for example with the back key, and pressing the later button
            // both end the update; the upgrade button starts the download.
            builder.setOnCancelListener(new UpdateCancelListener(this));
            builder.setNegativeButton("稍后升级", new SkipUpdateClickListener(this));
            builder.setPositiveButton("马上升级", new StartDownloadClickListener(this));
            builder.show();
        }
    }

    /**
     * Order matters here. The download is told to quit, BaseService is stopped, and active is
     * cleared before finish, so tasks already queued on the UI thread become no-ops.
     */
    final void exitUpdate() {
        if (downloader != null) {
            downloader.setQuitDownload(true);
        }
        Intent intent = new Intent(activity, BaseService.class);
        activity.stopService(intent);
        active = false;
        activity.finish();
    }

    /**
     * Shows the download progress dialog, creating it on first use, or
     * dismisses it and leaves the update screen.
     */
    static void updateDownloadDialog(UpdateActivity update, boolean show) {
        // Once active is false every call is ignored, so a dismiss that arrives after exitUpdate
        // does not exit a second time.
        if (update.active) {
            if (show) {
                // Built once and kept; later calls only show it again. progressBar and percentText
                // are set from the inflated layout only here, so they stay null until the first
                // show.
                if (update.progressDialog == null) {
                    update.progressDialog = new AlertDialog.Builder(
                            update.activity).create();
                    update.progressDialog
                            .setTitle(update.updateData
                                    .getAppName()
                                    + "更新文件下载中...");
                    LayoutInflater factory = (LayoutInflater) update
                            .getSystemService(LAYOUT_INFLATER_SERVICE);
                    final View layout = factory.inflate(
                            R$layout.zaltetec_base_download, null);
                    update.progressDialog.setView(layout);
                    update.progressBar = (ProgressBar) layout
                            .findViewById(R$id.download_progress);
                    update.percentText = (TextView) layout
                            .findViewById(R$id.download_percent);
                    update.progressDialog
                            .setOnCancelListener(new CancelDialogListener(
                                    update));
                }
                update.progressDialog.show();
            } else {
                if (update.progressDialog != null) {
                    update.progressDialog.dismiss();
                    // Dismissing ends the whole update through exitUpdate. If the dialog was never
                    // created, nothing happens.
                    update.exitUpdate();
                }
            }
        }
    }

}
