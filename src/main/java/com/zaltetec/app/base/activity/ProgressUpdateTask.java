/*
 * Runnable posted to the UI thread for each download progress report. It moves the progress bar to
 * the downloaded amount and shows the percent text, parsed as HTML, in the dialog's label.
 */
package com.zaltetec.app.base.activity;

import android.text.Html;

final class ProgressUpdateTask implements Runnable {

    private UpdateDownloadListener listener;

    private int progress;

    private String text;

    ProgressUpdateTask(final UpdateDownloadListener listener,
                       int progress, String text) {
        this.listener = listener;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public final void run() {
        // Skipped once exitUpdate has cleared active, so reports queued after the screen starts
        // closing change nothing.
        if (this.listener.starter.activity.active) {
            this.listener.starter.activity.progressBar
                    .setProgress(this.progress);
            this.listener.starter.activity.percentText.setText(Html
                    .fromHtml(this.text));
        }
    }
}
