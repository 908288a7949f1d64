package com.zaltetec.app.exam.drive.function;

import android.view.View;
import android.widget.AdapterView;

import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * Tab icon click: while an exam runs it asks first, otherwise it opens the tab.
 */
final class FaceItemClickListener implements AdapterView.OnItemClickListener {

	private FaceActivity activity;

	FaceItemClickListener(FaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (Constant.isDoing) {
			FaceActivity.confirmLeaveTab(activity, position);
		} else {
			activity.openTab(position);
		}
	}
}
