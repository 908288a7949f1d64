/*
 * Start screen activity. onCreate sets the layout, requests the ad configuration, starts the user
 * login and update call and runs DataLoadTask, which fills in the class list and the views later.
 * Back works as press twice to exit: the first press shows a toast and schedules ExitTimerTask on
 * timer for 2000 ms later, and a second press before that task runs finishes the activity and ends
 * the process. onDestroy cancels timer and shuts the ad library down.
 */
package com.zaltetec.app.exam.drive;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltetec.api.base.AdConfig;
import com.zaltetec.api.base.AdUtil;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.function.ViewHoldActivity;
import com.zaltetec.app.exam.drive.utils.ZaltetecBaseAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExamSeriesActivity extends ViewHoldActivity{
    /**
     * Both flags are static and volatile because ExitTimerTask writes them on the Timer's own
     * thread while onKeyDown reads them on the main thread.
     */
    static volatile Boolean backPressed = false;
    static volatile Boolean exitTimerExpired = false;
    public static int time;
	/**
	 * Set from the chosen LargeClassInfo, together with time, just before FaceActivity is started.
	 */
	public static String largeClassId;
    List largeClasses;
    ExamSeriesActivity activity;
    RelativeLayout loadingLayout;
    ImageButton largeClass;
    ImageView shouZhi;
    AnimationDrawable shouZhiAnimation;
    NotificationManager notificationManager;
    Notification notification;
    Intent launchIntent;
    private Timer timer = new Timer();
    /**
     * The latest TimerTask. java.util.Timer throws IllegalStateException if a task is scheduled a
     * second time, so a new one replaces it once exitTimerExpired is set.
     */
    private TimerTask timerTask = new ExitTimerTask(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.main);
		// Must be assigned before the helpers below are built, since they use activity.activity or
		// this field as their context.
		activity = this;
        MobclickAgent.updateOnlineConfig(this);
		loadingLayout = (RelativeLayout) findViewById(R$id.loading_layout);
		new AdConfig(this, Constant.APPID, new AdConfigCallback(this));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(R$drawable.icon, "驾照考试", System.currentTimeMillis());
        launchIntent = new Intent(this, ExamSeriesActivity.class);
        ZaltetecBaseAPI api = new ZaltetecBaseAPI(activity, notificationManager, notification, launchIntent);
		api.userLoginAndUpdate();
        // Started last: execute runs onPreExecute on this thread straight away, and that method
        // needs loadingLayout, which is already looked up by this point.
        DataLoadTask dataLoadTask = new DataLoadTask(this);
		dataLoadTask.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer discards any ExitTimerTask that has not run yet, so none fires
		// after the activity is gone.
		timer.cancel();
		AdUtil.deInitAdQian(activity);
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	       if (keyCode==KeyEvent.KEYCODE_BACK) {
               if (!backPressed) {
                   backPressed = true;
                   Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                   // Once a task has run, a new one is scheduled in its place.
                   if (exitTimerExpired) {
                       timerTask = new ExitTimerTask(this);
                   }
                   // Example: a press at 0 ms schedules the task for 2000 ms. A second press at
                   // 1500 ms still sees backPressed true and exits. A press at 2500 ms instead
                   // sees the flag reset and starts the cycle again.
                   timer.schedule(timerTask, 2000);
               } else {
                   finish();
                   System.exit(0);
               }
           }
	       return false;
    }
}
