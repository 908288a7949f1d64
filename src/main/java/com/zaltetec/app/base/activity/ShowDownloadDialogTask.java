/*
 * Runnable posted when the user chooses to upgrade. If the update screen is still active, it shows
 * the progress dialog, creating it on first use, and resets the label to 0%.
 */
package com.zaltetec.app.base.activity;

import android.text.Html;

final class ShowDownloadDialogTask implements Runnable {

    private StartDownloadClickListener starter;

    ShowDownloadDialogTask(final StartDownloadClickListener starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        if (this.starter.activity.active) {
            UpdateActivity.updateDownloadDialog(this.starter.activity, true);
            this.starter.activity.percentText.setText(Html.fromHtml("0%"));
        }
    }

}
