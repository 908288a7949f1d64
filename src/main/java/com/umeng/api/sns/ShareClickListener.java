/*
 * Click listener for the share dialog's three target buttons. On a click it resolves each button's
 * id from its resource name, records the chosen target in SnsParams.TO, disables the clicked view
 * and starts the share with code 1, 2 or 3.
 */
package com.umeng.api.sns;

import android.content.Context;
import android.view.View;

import com.umeng.api.common.SnsParams;
import com.umeng.api.common.Util;

final class ShareClickListener implements View.OnClickListener {
	private Context context;

	public ShareClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// Ids are looked up by name on every click; a view whose id matches none of the three
		// buttons does nothing.
		if (id == Util.getIdByReflection(context, "id", UMSnsService.renrenButton)) {
			SnsParams.TO = UMSnsService.SHARE_TO.RENR;
			// Disabling the view keeps a second tap from starting another share.
			view.setClickable(false);
			UMSnsService.startShare(1);
		} else if (id == Util.getIdByReflection(context, "id", UMSnsService.sinaButton)) {
			SnsParams.TO = UMSnsService.SHARE_TO.SINA;
			view.setClickable(false);
			UMSnsService.startShare(2);
		} else if (id == Util.getIdByReflection(context, "id", UMSnsService.tencButton)) {
			SnsParams.TO = UMSnsService.SHARE_TO.TENC;
			view.setClickable(false);
			UMSnsService.startShare(3);
		}
	}
}
