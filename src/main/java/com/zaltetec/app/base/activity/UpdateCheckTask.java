/*
 * AsyncTask whose background method reads the service's APPID meta-data as an Integer and, when
 * present, creates an Update with an UpdateCheckListener to receive the result. The service field
 * is package-visible so that listener can reach the service's preferences and flags.
 */
package com.zaltetec.app.base.activity;

import android.os.AsyncTask;

import com.zaltetec.api.base.Update;
import com.zaltetec.app.base.utils.SystemComm;

final class UpdateCheckTask extends AsyncTask {

    final BaseService service;


    UpdateCheckTask(BaseService service){
        this.service = service;
    }

    private Boolean checkForUpdate() {

        Integer appid = null;
        try {
            appid = (Integer) SystemComm.getMetaValue(this.service.currentService, "APPID");
        } catch (Exception e){
            e.printStackTrace();
        }

        if(appid != null){
            new Update(this.service.currentService, appid,
                new UpdateCheckListener(this));
        }
        // The task result is always null; the outcome arrives only through the listener.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.checkForUpdate();
    }

}
