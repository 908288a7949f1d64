/*
 * Click handler that closes AdUtil's shared points dialog if one is currently set.
 */
package com.zaltetec.api.base;

import android.view.View;

final class AdDismissClickListener implements View.OnClickListener {
	AdDismissClickListener() {
	}

	@Override
	public final void onClick(View view) {
		if(AdUtil.pointsDialog!=null) AdUtil.pointsDialog.dismiss();
	}
}
