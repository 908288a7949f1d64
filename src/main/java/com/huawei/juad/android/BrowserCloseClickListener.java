package com.huawei.juad.android;

import android.view.View;

/**
 * <p>
 * Title: Close region click listener
 * </p>
 * <p>
 * Description: close the AD when user click close region
 * </p>
 */
final class BrowserCloseClickListener implements View.OnClickListener {

	/**
	 * Browser activity
	 */
	private BrowserActivity activity;

	BrowserCloseClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
