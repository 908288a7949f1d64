/*
 * Starts a background message fetch as soon as an AppMessage is built: each constructor keeps the
 * application context, takes the app id from the APPID manifest metadata or from its argument,
 * opens a BaseDao and runs a MessageFetchTask with this instance. The listener stays null in the
 * constructors that do not take one.
 */
package com.zaltetec.api.base;

import android.content.Context;

import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.app.base.utils.SystemComm;

public class AppMessage implements Listener {

	Context context = null;

	Listener.MessageListener messageListener = null;

	int appId = 0;

	/**
	 * Static, so setCustom changes the mode for every instance at once; it starts true.
	 */
	static boolean customMode = true;

	BaseDao dao = null;

	public AppMessage(Context context) {
		this.context = context.getApplicationContext();

		try {
			// A missing or non-integer APPID is only logged and leaves appId at 0.
			appId = (Integer) SystemComm.getMetaValue(context, "APPID");
		} catch (Exception e) {
			e.printStackTrace();
		}

		dao = new BaseDao(this.context);

		new MessageFetchTask(this).execute();
	}

	public AppMessage(Context context, int appId) {
		this.context = context.getApplicationContext();

		this.appId = appId;

		dao = new BaseDao(this.context);

		new MessageFetchTask(this).execute();
	}

	public AppMessage(Context context, Listener.MessageListener messageListener) {
		this.context = context.getApplicationContext();

		try {
			appId = (Integer) SystemComm.getMetaValue(context, "APPID");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.messageListener = messageListener;

		dao = new BaseDao(this.context);

		new MessageFetchTask(this).execute();
	}

	public AppMessage(Context context, int appId, Listener.MessageListener messageListener) {
		this.context = context.getApplicationContext();

		this.appId = appId;

		this.messageListener = messageListener;

		dao = new BaseDao(this.context);

		new MessageFetchTask(this).execute();
	}

	public static void setCustom(boolean customMode) {
		AppMessage.customMode = customMode;
	}
}
