/*
 * Lists the small classes: onCreate binds the list and its loading layout, sets the item click
 * listener and starts SmallClassLoadTask with this activity to fill them.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.adapter.SmallClassListViewAdapter;

import java.util.List;

public class SmallClassListViewActivity extends Activity {
	SmallClassListViewActivity host;
	SmallClassListViewAdapter adapter;
	ListView listView;
	List items;
	RelativeLayout listLayout;
	/**
	 * Static, so ExamationActivity reads the chosen id (mode 0) and name (title in modes 0, 4 and
	 * 5) without an intent extra.
	 */
	public static String smallId;
	public static String smallName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.smallclass);
		this.host = this;
		this.listView = ((ListView) findViewById(R$id.myList));
		this.listLayout = ((RelativeLayout) findViewById(R$id.loading_layout_small));
		this.listView.setOnItemClickListener(new SmallClassItemClickListener(
				this));
		new SmallClassLoadTask(this).execute(new String[0]);
	}
}
