/*
 * Runnable posted when a download reports its size. While the update screen is active, it shows
 * the progress dialog and sets the bar's maximum to that size.
 */
package com.zaltetec.app.base.activity;

final class SetMaxProgressTask implements Runnable {

    private UpdateDownloadListener listener;

    private int max;

    SetMaxProgressTask(UpdateDownloadListener listener, int max) {
        this.listener = listener;
        this.max = max;
    }

    @Override
    public final void run() {
        if (this.listener.starter.activity.active) {
            // This call comes first because it creates progressBar the first time the dialog is
            // shown.
            UpdateActivity.updateDownloadDialog(this.listener.starter.activity, true);
            this.listener.starter.activity.progressBar.setMax(this.max);
        }

    }
}
