/*
 * Runnable that fetches default share messages from a fixed service URL through Manager.get, then
 * saves them with the given map through UMSnsService.saveDefaultMessages.
 */
package com.umeng.api.sns;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.umeng.api.common.Manager;
import com.umeng.api.common.SnsParams;

import java.util.Map;

final class DefaultMessagesTask implements Runnable {
	private final Map messages;
	private final Context context;

	DefaultMessagesTask(Map messages, Context context) {
		this.messages = messages;
		this.context = context;
	}

	@Override
	public final void run() {
		// Looper.prepare lets code on this thread create Handlers. It throws if the thread already
		// has a Looper, so each run needs its own fresh thread.
		Looper.prepare();
		// With a null map no request is made at all; an empty result is not saved.
		if (messages != null) {
			String result = Manager.get(SnsParams.IMEI, SnsParams.APPKEY,
					"https://sns.whalecloud.com/api/binding_default_messages");
			Log.i("Test", result);
			if (result.length() > 0) {
				UMSnsService.saveDefaultMessages(context, messages, result);
			}
		}
	}
}
