/*
 * Positive button of the empty-table dialog. It clears the table for the long-pressed row and
 * confirms with a toast.
 */
package com.zaltetec.app.exam.drive.function;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltetec.app.exam.drive.db.Dao;

/**
 * Empties Collect (row 0) or MistakeCollection (row 1).
 */
final class CollectDeleteDialogListener implements DialogInterface.OnClickListener {

	private CollectListViewActivity activity;
	private int row;

	CollectDeleteDialogListener(CollectListViewActivity activity, int row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 maps to Collect; any other row, e.g. 1, maps to MistakeCollection.
		Dao.deleteTable(row == 0 ? "Collect" : "MistakeCollection");
		// Shown after deleteTable returns, however many rows were removed.
		Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
	}
}
