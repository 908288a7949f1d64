/*
 * Opens FaceActivity with face 5 and model 1 for the clicked topic, after storing that row's id
 * and name in static fields of SpecialListViewActivity.
 */
package com.zaltetec.app.exam.drive.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltetec.app.exam.drive.model.SpecialInfo;

/**
 * Starts the practice of the clicked topic (model 1).
 */
final class SpecialItemClickListener implements AdapterView.OnItemClickListener {

	private SpecialListViewActivity activity;

	SpecialItemClickListener(SpecialListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row is read from activity.items by position, so items must be the list the adapter
		// displays.
		SpecialInfo info = (SpecialInfo) activity.items.get(position);
		SpecialListViewActivity.specialId = info.getId();
		SpecialListViewActivity.specialName = info.getName();
		Intent intent = new Intent(activity, FaceActivity.class);
		intent.putExtra("face", 5);
		intent.putExtra("model", 1);
		activity.startActivity(intent);
	}
}
