/*
 * Checks for an app update: the constructor starts an UpdateCheckTask with this object, which
 * carries the context, app id and listener.
 */
package com.zaltetec.api.base;

import android.content.Context;

import com.zaltetec.api.base.data.UpdateData;

/**
 * 检查应用更新，结果通过updateListener返回
 */
public class Update {

	Context context;
	int appId;
	Listener.UpdateListener updateListener;
	UpdateData updateData;
	int updateFlag = 0;

	public Update(Context context, int appId, Listener.UpdateListener updateListener) {
		this.context = context;
		this.appId = appId;
		this.updateListener = updateListener;
		new UpdateCheckTask(this).execute();
	}
}
