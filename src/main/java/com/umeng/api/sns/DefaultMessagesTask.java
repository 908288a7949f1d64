package com.umeng.api.sns;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.umeng.api.common.Manager;
import com.umeng.api.common.SnsParams;

import java.util.Map;

final class c implements Runnable {
	private final Map a;
	private final Context b;

	c(Map messages, Context context) {
		this.a = messages;
		this.b = context;
	}

	@Override
	public final void run() {
		Looper.prepare();
		if (a != null) {
			String result = Manager.get(SnsParams.IMEI, SnsParams.APPKEY,
					"https://sns.whalecloud.com/api/binding_default_messages");
			Log.i("Test", result);
			if (result.length() > 0) {
				UMSnsService.access$400(b, a, result);
			}
		}
	}
}
