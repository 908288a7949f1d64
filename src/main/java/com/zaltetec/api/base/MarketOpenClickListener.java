/*
 * Click handler that opens the app store details page for UserLogout.appPkg, the package of the
 * app shown in the recommend exit dialog.
 */
package com.zaltetec.api.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
		// The cast requires the context given at construction to be an Activity; any other Context
		// type throws ClassCastException.
		try {
			((Activity) context).startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app store on the device: the tap does nothing.
			LogUtil.i("MarketOpenClickListener: " + e);
		}
	}

}
