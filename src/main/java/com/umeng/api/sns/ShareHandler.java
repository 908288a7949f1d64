/*
 * Handler that runs the share for message code 1, 2 or 3 using SnsParams.context, then applies the
 * template map when SnsParams.USINGTEMPLATE is set.
 */
package com.umeng.api.sns;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.api.common.SnsParams;

final class ShareHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Context context = SnsParams.context;
		if (1 == what) {
			UMSnsService.shareToRenren(context);
		} else if (2 == what) {
			UMSnsService.shareToSina(context);
		} else if (3 == what) {
			UMSnsService.shareToTenc(context);
		}
		// The template step runs for every message, including one whose code matches no target.
		if (SnsParams.USINGTEMPLATE) {
			UMSnsService.useTemplate(context, SnsParams.map);
		}
	}
}
