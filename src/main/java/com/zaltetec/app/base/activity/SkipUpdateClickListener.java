/*
 * Handles the prompt's later button. It records the offered version code and name in the shared
 * update preferences, then dismisses the prompt and ends the update screen. UpdateCheckListener
 * reads the stored code back and stays silent when that same version is offered again.
 */
package com.zaltetec.app.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SkipUpdateClickListener implements DialogInterface.OnClickListener {

    private UpdateActivity activity;

    SkipUpdateClickListener(UpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The preferences are opened lazily and kept on the activity, so later clicks reuse them.
        if (this.activity.preferences==null) {
            this.activity.preferences = this.activity.activity.getSharedPreferences(BaseService.PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putInt(BaseService.VERSION_CODE, this.activity.updateData.getVersionCode());
        editor.putString(BaseService.VERSION_NAME, this.activity.updateData.getVersionName());
        // commit writes synchronously, so the skipped version is stored before exitUpdate stops
        // the service.
        editor.commit();
        dialog.dismiss();
        this.activity.exitUpdate();
    }

}
