/*
 * Shows one row per SmallClassInfo in items, labelled with its name and striped by position.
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
import com.zaltetec.app.exam.drive.model.SmallClassInfo;

import java.util.List;

public class SmallClassListViewAdapter extends BaseAdapter {
	
	private Context context;
	
	@SuppressWarnings("rawtypes")
	private List items;
	
	@SuppressWarnings("rawtypes")
	public SmallClassListViewAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the index, not the SmallClassInfo; callers needing the object must look it up in
		// the list they passed in.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inflates a fresh row on each call and ignores convertView. Items must hold SmallClassInfo
	 * objects, or the cast fails.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R$layout.list_itme, null);
		
		SmallClassInfo info = (SmallClassInfo) (items.get(position));
		TextView textView = (TextView) view.findViewById(R$id.list_t1);
		textView.setText(info.getName());
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R$id.listLayout);
		// Backgrounds by position: 0 gets background1, other even positions get background3, and
		// odd ones get background2. So rows 0, 1, 2, 3 get 1, 2, 3, 2.
		if (position == 0) { // 第一项
			layout.setBackgroundResource(R$drawable.list_background1);
		} else if (position % 2 == 0) {
			layout.setBackgroundResource(R$drawable.list_background3);
		} else {
			layout.setBackgroundResource(R$drawable.list_background2);
		}
		return view;
	}
}
