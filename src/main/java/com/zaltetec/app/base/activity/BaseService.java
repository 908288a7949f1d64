/*
 * Background service that starts an update check when it is created and holds the flags the check
 * reads later. onCreate launches an UpdateCheckTask with this service. running is cleared on
 * unbind, destroy and low memory, and set again on bind and start; UpdateCheckListener opens the
 * update screen only while it is true.
 */
package com.zaltetec.app.base.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class BaseService extends Service {

    /**
     * These are the preference file and keys shared with SkipUpdateClickListener, which stores the
     * skipped version here, and with UpdateCheckListener, which reads it back.
     */
    public static final String PREFERENCE_NAME = "UPDATE.xml";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String VERSION_NAME = "VERSION_NAME";
    BaseService currentService = null;
    boolean running = true;
    SharedPreferences preferences = null;

    @Override
    public IBinder onBind(Intent intent) {
        this.running = true;
        return null;
    }

    @Override
    public void onCreate() {
        this.running = true;
        this.currentService = this;
        // The task runs the check off the main thread. The empty array is passed as its params and
        // is not read.
        new UpdateCheckTask(this).execute(new String[0]);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.running = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.running = true;
        this.currentService = this;
    }

    @Override
    public void onLowMemory() {
        this.running = false;
    }
}
