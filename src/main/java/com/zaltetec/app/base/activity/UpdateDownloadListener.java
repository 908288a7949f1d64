/*
 * Bridges DownloadFile callbacks to the update screen by posting one Runnable per event with
 * runOnUiThread. Start sets the bar's maximum, progress updates the bar and label, success
 * installs the file, and an error closes the dialog and the screen. A break posts nothing.
 */
package com.zaltetec.app.base.activity;

import com.zaltetec.api.base.Listener.DownloadListener;

final class UpdateDownloadListener implements DownloadListener {

    final StartDownloadClickListener starter;

    UpdateDownloadListener(final StartDownloadClickListener starter){
        this.starter = starter;
    }

    @Override
    public final void onDownloadError() {
        this.starter.activity.activity.runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public final void onDownloadBreak() {
    }

    @Override
    public final void onDownloadStart(int size) {
        this.starter.activity.activity.runOnUiThread(new SetMaxProgressTask(this, size));
    }

    @Override
    public final void onDownloadOk(String filePath) {
        this.starter.activity.activity.runOnUiThread(new InstallApkTask(this, filePath));
    }

    @Override
    public final void onDownloadProgress(int total, int downloaded,
                                         String percent) {
        // Only the downloaded amount is passed on, because the bar's maximum was already set from
        // onDownloadStart.
        this.starter.activity.activity.runOnUiThread(new ProgressUpdateTask(this, downloaded, percent));
    }
}
