/*
 * Background message sync in two requests: clientMsg/getOverdueMsg for expired messages, then
 * clientMsg/getNewMsg for messages beyond the ids already held. In normal mode the local BaseDao
 * deletes the expired messages, supplies the held ids and stores the new ones. In
 * AppMessage.customMode the listener supplies the ids and nothing is stored. onPostExecute then
 * opens MessgeActivity with the new message on the UI thread, but only outside custom mode.
 */
package com.zaltetec.api.base;

import android.content.Intent;
import android.os.AsyncTask;

import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.net.PostTool;
import com.zaltetec.app.base.activity.MessgeActivity;
import com.zaltetec.app.base.convert.Converter;
import com.zaltetec.app.base.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MessageFetchTask extends AsyncTask {
	private AppMessage message;

	MessageFetchTask(AppMessage appMessage) {
		message = appMessage;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// 删除过期消息
		List<NameValuePair> overdueParams = new ArrayList<NameValuePair>();
		overdueParams.add(new BasicNameValuePair("app_id", String
				.valueOf(this.message.appId)));
		String resultString = PostTool.getPostString(this.message.context,
				"clientMsg/getOverdueMsg", overdueParams, true);
		// The dao is created lazily and kept on the shared AppMessage, so later tasks reuse it.
		if (this.message.dao == null) {
			this.message.dao = new BaseDao(this.message.context);
		}
		// In custom mode with no listener, idString stays empty, and the new-message request is
		// sent with an empty id.
		String idString = "";
		if (!AppMessage.customMode) {
			this.message.dao.deleteOutDateMessage(resultString);
			idString = this.message.dao.getLocalMessageId();
		} else {
			if (this.message.messageListener != null)
				idString = this.message.messageListener.getNativeMsgIds();
		}
		// The listener receives the raw overdue reply in both modes, after any local deletion.
		// That reply may be null.
		if (this.message.messageListener != null)
			this.message.messageListener.getOutDateMsgIds(resultString);
		// 添加最新消息
		List<NameValuePair> newParams = new ArrayList<NameValuePair>();
		newParams.add(new BasicNameValuePair("id", idString));
		newParams.add(new BasicNameValuePair("app_id", String
				.valueOf(this.message.appId)));
		String jsonString = PostTool.getPostString(this.message.context,
				"clientMsg/getNewMsg", newParams, true);
		MessageData messageData = null;
		// A null or empty reply leaves messageData null. The listener is still called with null,
		// and onPostExecute starts no activity.
		if ((jsonString != null) && (!"".equals(jsonString))) {
			messageData = Converter.getMessageData(jsonString);
			// 存入数据库, 自定义消息不存入数据库
			if (!AppMessage.customMode) {
				if (this.message.dao == null) {
					this.message.dao = new BaseDao(this.message.context);
				}
				this.message.dao.insert(messageData, 3);
			}
		}
		if (this.message.messageListener != null)
			this.message.messageListener.getMessage(messageData);
		return messageData;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// result is the MessageData or null returned by doInBackground.
		MessageData messageData = (MessageData) result;

		// 弹启对话框
		if (messageData != null && !AppMessage.customMode) {
			Intent intent = new Intent(this.message.context,
					MessgeActivity.class);
			intent.putExtra("msg", messageData);
			// NEW_TASK is needed because the stored context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.message.context.startActivity(intent);
		}
	}
}
