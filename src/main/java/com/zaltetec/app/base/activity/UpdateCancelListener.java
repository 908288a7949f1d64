/*
 * Handles cancelling the update prompt, for example with the back key. It dismisses the prompt and
 * ends the update through exitUpdate, which also stops BaseService.
 */
package com.zaltetec.app.base.activity;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {

    private UpdateActivity activity;


    UpdateCancelListener(UpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.exitUpdate();
    }

}
