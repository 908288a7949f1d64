/*
 * Broadcast receiver that stores each intent's receive_amount string in the service's pendingMap,
 * keyed by the intent's package_name.
 */
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers the reward of an offer whose install is awaited (extras package_name, receive_amount).
 */
final class InstallWatchReceiver extends BroadcastReceiver {
	private final AdsService service;

	InstallWatchReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String pkg = intent.getStringExtra("package_name");
		// Intents without package_name are ignored. A later intent for the same package puts its
		// amount under the same key.
		if (pkg != null) {
			String amount = intent.getStringExtra("receive_amount");
			service.pendingMap.put(pkg, amount);
			AdLogger.info("DTN.AdPublisher", "watch install of " + pkg + ", amount " + amount);
		}
	}
}
