/*
 * Opens practice on a saved question set from the collection list. It first checks that the table
 * has questions for the current class, then records which set to use and starts FaceActivity.
 */
package com.zaltetec.app.exam.drive.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.db.Dao;

/**
 * Row 0 practises the collected questions, row 1 the wrong-answer set (model 3); an empty set
 * only shows a toast.
 */
final class CollectItemClickListener implements AdapterView.OnItemClickListener {

	private CollectListViewActivity activity;

	CollectItemClickListener(CollectListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Converts the row to a 1-based set number: position 0 gives 1 (Collect), and position 1
		// gives 2 (MistakeCollection). Any other position also falls to MistakeCollection.
		int which = position + 1;
		String table = which == 1 ? "Collect" : "MistakeCollection";
		// The check is scoped to ExamSeriesActivity.largeClassId, so a set can be empty for one
		// class and filled for another.
		if (!Dao.isHave(table, ExamSeriesActivity.largeClassId)) {
			Toast.makeText(activity, which == 1 ? "暂无收藏的试题" : "暂无错题",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The static field must be set before startActivity so the started screen can read which
		// set to load.
		CollectListViewActivity.which = which;
		Intent intent = new Intent(activity, FaceActivity.class);
		intent.putExtra("face", 5);
		intent.putExtra("model", 3);
		activity.startActivity(intent);
	}
}
