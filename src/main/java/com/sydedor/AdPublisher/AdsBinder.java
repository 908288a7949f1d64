/*
 * Binder that holds the AdsService it was created for.
 */
package com.sydedor.AdPublisher;

import android.os.Binder;

final class AdsBinder extends Binder {
	private final AdsService service;

	AdsBinder(AdsService service) {
		this.service = service;
	}
}
