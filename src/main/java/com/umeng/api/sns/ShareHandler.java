package com.umeng.api.sns;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.api.common.SnsParams;

final class a extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Context context = SnsParams.c;
		if (1 == what) {
			UMSnsService.d(context);
		} else if (2 == what) {
			UMSnsService.e(context);
		} else if (3 == what) {
			UMSnsService.f(context);
		}
		if (SnsParams.USINGTEMPLATE) {
			UMSnsService.access$300(context, SnsParams.map);
		}
	}
}
