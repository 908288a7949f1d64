/*
 * Runnable posted to the UI thread after a download error. Calling updateDownloadDialog with false
 * dismisses the progress dialog and exits the update screen.
 */
package com.zaltetec.app.base.activity;

final class DismissDialogTask implements Runnable {

    private UpdateDownloadListener listener;

    DismissDialogTask(UpdateDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        UpdateActivity.updateDownloadDialog(this.listener.starter.activity, false);
    }
}
