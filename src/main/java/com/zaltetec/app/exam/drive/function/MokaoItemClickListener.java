package com.zaltetec.app.exam.drive.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Starts the mock exam (model 2) of the class chosen on the main screen.
 */
final class MokaoItemClickListener implements AdapterView.OnItemClickListener {

	private MokaoListViewActivity activity;

	MokaoItemClickListener(MokaoListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, FaceActivity.class);
		intent.putExtra("face", 5);
		intent.putExtra("model", 2);
		activity.startActivity(intent);
	}
}
