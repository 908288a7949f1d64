/*
 * Shows the "more" grid screen; extending InstallActivity gives it the font-size dialog and its
 * back handling, while onCreate sets the more layout and grid adapter.
 */
package com.zaltetec.app.exam.drive.function;

import android.os.Bundle;
import android.widget.GridView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.adapter.MoreGridViewAdapter;

public class MoreActivity extends InstallActivity {
	private GridView gridView;
	private MoreGridViewAdapter gridAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.more);
		this.gridView = ((GridView) findViewById(R$id.moreGrid));
		this.gridAdapter = new MoreGridViewAdapter(this);
		this.gridView.setAdapter(this.gridAdapter);
	}
}
