package com.zaltetec.api.base;

import android.app.Activity;
import android.view.View;

/**
 * Click handler that closes the shared points dialog. It then asks AdUtil's pay listener, if one
 * is registered, to open Alipay for the activity given at construction.
 */
final class AlipayClickListener implements View.OnClickListener {
	private Activity activity = null;

	AlipayClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(AdUtil.pointsDialog!=null) AdUtil.pointsDialog.dismiss();
		if(AdUtil.payListener != null)AdUtil.payListener.openAlipay(activity);
	}
}
