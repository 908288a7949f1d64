/*
 * Handles the prompt's upgrade button. It closes the prompt, queues the progress dialog on the UI
 * thread and creates a DownloadFile for the offered url, with an UpdateDownloadListener for its
 * callbacks. The activity field is package-visible so the tasks posted from those callbacks can
 * reach the update screen.
 */
package com.zaltetec.app.base.activity;

import android.content.DialogInterface;

import com.zaltetec.api.base.DownloadFile;

final class StartDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateActivity activity;


    StartDownloadClickListener(UpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.activity.runOnUiThread(new ShowDownloadDialogTask(this));
        // The downloader is stored on the activity so exitUpdate can tell it to quit.
        this.activity.downloader = new DownloadFile(this.activity.activity, this.activity.updateData.getUrl(),
                null, new UpdateDownloadListener(this));
        this.activity.downloader.setTotalSize(this.activity.updateData.getSize());
    }

}
