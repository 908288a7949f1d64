/*
 * Handles cancelling the download progress dialog, for example with the back key. It dismisses the
 * dialog and ends the update through exitUpdate, which also asks a running download to quit.
 */
package com.zaltetec.app.base.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

    private UpdateActivity activity;


    CancelDialogListener(UpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.exitUpdate();
    }

}
