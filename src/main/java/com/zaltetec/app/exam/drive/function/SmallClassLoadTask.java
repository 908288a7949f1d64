/*
 * Builds the chapter list off the main thread and hands it to the activity. onPreExecute shows
 * listLayout, and doInBackground puts two fixed practice rows ahead of the chapters Dao returns
 * for ExamSeriesActivity.largeClassId. onPostExecute then hides listLayout, stores the list in
 * items and binds a new adapter to listView.
 */
package com.zaltetec.app.exam.drive.function;

import android.os.AsyncTask;
import android.view.View;

import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.adapter.SmallClassListViewAdapter;
import com.zaltetec.app.exam.drive.db.Dao;
import com.zaltetec.app.exam.drive.model.SmallClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the chapter list: the two whole-class rows first, then the chapters of the class.
 */
final class SmallClassLoadTask extends AsyncTask {

	private SmallClassListViewActivity activity;

	SmallClassLoadTask(SmallClassListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.listLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		List list = new ArrayList();
		// The two name-only rows must stay first: SmallClassItemClickListener maps row 0 and row 1
		// to the whole-class practice modes 4 and 5, and every later row to a chapter.
		SmallClassInfo order = new SmallClassInfo();
		order.setName("顺序练习");
		list.add(order);
		SmallClassInfo random = new SmallClassInfo();
		random.setName("随机练习");
		list.add(random);
		list.addAll(Dao.selectSmallClass(ExamSeriesActivity.largeClassId));
		return list;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.listLayout.setVisibility(View.GONE);
		// items is set before the adapter is built, so a click looks up the same list that the
		// adapter shows.
		activity.items = (List) result;
		activity.adapter = new SmallClassListViewAdapter(activity.host, activity.items);
		activity.listView.setAdapter(activity.adapter);
	}
}
