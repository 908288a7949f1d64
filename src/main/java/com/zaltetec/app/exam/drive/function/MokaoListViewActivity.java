/*
 * Lists the mock exams: onCreate gives the list a click listener that receives this activity and
 * an adapter built from this activity alone.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.adapter.MokaoListViewAdatper;

public class MokaoListViewActivity extends Activity {
	MokaoListViewActivity host;
	private ListView listView;
	private MokaoListViewAdatper adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.mokao);
		this.host = this;
		this.listView = ((ListView) findViewById(R$id.myMokaoList));
		this.listView.setOnItemClickListener(new MokaoItemClickListener(this));
		this.adapter = new MokaoListViewAdatper(this);
		this.listView.setAdapter(this.adapter);
	}
	
}
