package com.zaltetec.app.exam.drive.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltetec.app.exam.drive.model.SmallClassInfo;

/**
 * Row 0 starts the ordered practice (model 4), row 1 the random one (model 5), a chapter model 0.
 */
final class SmallClassItemClickListener implements AdapterView.OnItemClickListener {

	private SmallClassListViewActivity activity;

	SmallClassItemClickListener(SmallClassListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter's getItem returns the position, so the row is taken from items.
		SmallClassInfo info = (SmallClassInfo) activity.items.get(position);
		SmallClassListViewActivity.smallName = info.getName();
		SmallClassListViewActivity.smallId = info.getId();
		int model = position == 0 ? 4 : position == 1 ? 5 : 0;
		Intent intent = new Intent(activity, FaceActivity.class);
		intent.putExtra("face", 5);
		intent.putExtra("model", model);
		activity.startActivity(intent);
	}
}
