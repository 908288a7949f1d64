package com.umeng.api.sns;

import android.content.Context;
import android.view.View;

import com.umeng.api.common.SnsParams;
import com.umeng.api.common.Util;

final class d implements View.OnClickListener {
	private Context a;

	public d(Context context) {
		this.a = context;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == Util.getIdByReflection(a, "id", UMSnsService.b)) {
			SnsParams.TO = UMSnsService.SHARE_TO.RENR;
			view.setClickable(false);
			UMSnsService.access$100(1);
		} else if (id == Util.getIdByReflection(a, "id", UMSnsService.c)) {
			SnsParams.TO = UMSnsService.SHARE_TO.SINA;
			view.setClickable(false);
			UMSnsService.access$100(2);
		} else if (id == Util.getIdByReflection(a, "id", UMSnsService.d)) {
			SnsParams.TO = UMSnsService.SHARE_TO.TENC;
			view.setClickable(false);
			UMSnsService.access$100(3);
		}
	}
}
