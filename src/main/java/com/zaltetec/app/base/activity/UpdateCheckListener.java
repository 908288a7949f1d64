/*
 * Receives the result of the update check and, when a version is offered, starts UpdateActivity
 * from the service with the data as an extra. It stays silent when the offered version code
 * matches the one stored as skipped, when the service is no longer running, or when the update
 * type is neither 1 nor 2.
 */
package com.zaltetec.app.base.activity;

import android.content.Context;
import android.content.Intent;

import com.zaltetec.api.base.Listener.UpdateListener;
import com.zaltetec.api.base.data.UpdateData;

final class UpdateCheckListener implements UpdateListener {

    private UpdateCheckTask task;

    UpdateCheckListener(UpdateCheckTask task){
        this.task = task;
    }

    @Override
    public final void onUpdate(int updateType, UpdateData data) {
        // The preferences are opened on first use and cached on the service for later results.
        if (this.task.service.preferences ==null) {
            this.task.service.preferences = this.task.service.currentService.getSharedPreferences(
                    BaseService.PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        // Reads -1 when no version was skipped. For example, if 12 was skipped, an offer of 13
        // opens the screen and an offer of 12 does not.
        int skippedVersionCode = this.task.service.preferences.getInt(BaseService.VERSION_CODE, -1);
        if (data != null && skippedVersionCode != data.getVersionCode() && this.task.service.running
                && (updateType == 2 || updateType == 1)) {
            if (data != null) {
                Intent intent = new Intent(this.task.service.currentService, UpdateActivity.class);
                intent.putExtra(UpdateActivity.INTENT_KEY_UPDATE_DATA, data);
                // NEW_TASK is needed because the activity is started from a service rather than
                // from another activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.task.service.startActivity(intent);
            }
        }
    }

}
