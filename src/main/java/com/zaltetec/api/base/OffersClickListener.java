/*
 * Click handler that closes the shared points dialog if present, then shows the offers screen
 * through AdUtil.showOffers for the stored activity.
 */
package com.zaltetec.api.base;

import android.app.Activity;
import android.view.View;

final class OffersClickListener implements View.OnClickListener {
	private Activity activity = null;
	public OffersClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(AdUtil.pointsDialog!=null) 
			AdUtil.pointsDialog.dismiss();
		AdUtil.showOffers(activity);
	}
}
