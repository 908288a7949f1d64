/*
 * Lists the specials of the current large class: onCreate queries Dao.selectSpecial on the main
 * thread, and its list backs the adapter.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.adapter.SpecialListViewAdapter;
import com.zaltetec.app.exam.drive.db.Dao;

import java.util.List;

public class SpecialListViewActivity extends Activity {
	SpecialListViewActivity host;
	private ListView listView;
	List items;
	/**
	 * Static picks read by ExamationActivity in mode 1: specialId filters the questions and
	 * specialName becomes the title.
	 */
	public static String specialName;
	public static String specialId;
	private SpecialListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.special);
		this.host = this;
		this.listView = ((ListView) findViewById(R$id.mySpecialList));
		this.listView.setOnItemClickListener(new SpecialItemClickListener(this));
		this.items = Dao
				.selectSpecial(ExamSeriesActivity.largeClassId);
		this.adapter = new SpecialListViewAdapter(this.host,
				R$layout.list_itme, this.items);
		this.listView.setAdapter(this.adapter);
	}
}
