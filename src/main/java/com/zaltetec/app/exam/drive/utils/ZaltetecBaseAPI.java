/*
 * Holds the activity and notification objects that the package's listeners read directly through
 * package-private fields, and starts login and the update check. userLoginAndUpdate constructs
 * UserLogin and Update with Constant.APPID, passing LoginResultListener and UpdateResultListener,
 * each bound to this object, to receive their results.
 */
package com.zaltetec.app.exam.drive.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zaltetec.api.base.Update;
import com.zaltetec.api.base.UserLogin;
import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.constant.Constant;

public class ZaltetecBaseAPI {
	
	ExamSeriesActivity activity;

	// 创建通知栏
	NotificationManager notificationManager;
	Notification        notification;
	// 点击通知栏时启动的Intent
	Intent              intent;

	

	public ZaltetecBaseAPI(ExamSeriesActivity activity,
			NotificationManager notificationManager, Notification notification, Intent intent) {
		this.activity = activity;
		this.notificationManager = notificationManager;
		this.notification = notification;
		this.intent = intent;
	}
	
	public void userLoginAndUpdate() {
		new UserLogin(activity, Constant.APPID,
				new LoginResultListener(this));
		
		new Update(activity, Constant.APPID,
				new UpdateResultListener(this));

	}
}
