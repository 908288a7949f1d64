package com.zaltetec.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketOpenClickListener implements View.OnClickListener {

	private Context context;

	MarketOpenClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + UserLogout.appPkg));
		((Activity) context).startActivity(intent);
	}

}
