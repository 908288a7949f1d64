package com.zaltetec.app.exam.drive.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press asks whether to empty the pressed row's table.
 */
final class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private CollectListViewActivity activity;

	CollectItemLongClickListener(CollectListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		activity.showMdialog(position);
		return true;
	}
}
