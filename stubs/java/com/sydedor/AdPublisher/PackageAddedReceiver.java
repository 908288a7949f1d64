// Stand-in for the sydedor SDK's PACKAGE_ADDED receiver: an installed offer that is pending is reported to
// AppConnect's stand-in feedback, whose reply goes through AdsService.parseFeedbackResponse.
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageAddedReceiver extends BroadcastReceiver {
	private final AdsService service;

	PackageAddedReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		String pkg = intent.getData().getSchemeSpecificPart();
		Object pending = service.pendingMap.remove(pkg);
		if (pending == null) {
			return;
		}
		float amount;
		try {
			amount = Float.parseFloat(pending.toString());
		} catch (NumberFormatException e) {
			return;
		}
		AppConnect connect = AppConnect.instance;
		if (connect == null) {
			return;
		}
		AdsService.parseFeedbackResponse(service, connect.feedback(amount));
	}
}
