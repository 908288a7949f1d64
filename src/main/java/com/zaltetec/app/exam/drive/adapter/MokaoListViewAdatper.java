/*
 * Adapter for a list with a single fixed row labelled 模拟考试 on the list_background1 art. The item
 * and item id are simply the position.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;

/**
 * One-row menu: the mock exam.
 */
public class MokaoListViewAdatper extends BaseAdapter {

	private Context context;

	public MokaoListViewAdatper(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A constant single row, so getView is only asked for position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and does not reuse convertView. With one row this
		// costs little.
		View view = LayoutInflater.from(context).inflate(R$layout.list_itme, null);
		TextView textView = (TextView) view.findViewById(R$id.list_t1);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R$id.listLayout);
		textView.setText("模拟考试");
		layout.setBackgroundResource(R$drawable.list_background1);
		return view;
	}
}
