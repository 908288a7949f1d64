/*
 * Supplies a fixed two-row list: the collected-questions practice entry and the wrong-question
 * set, each with its own label and background.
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

public class CollectListViewAdapter extends BaseAdapter {
	
	private Context context;
	
	public CollectListViewAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inflates a fresh row on every call and ignores convertView. Position 0 gets the collection
	 * label and background1, and position 1 gets the wrong-question label and background2. Any
	 * other position would keep the layout's defaults, but getCount never yields one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R$layout.list_itme, null);
		TextView textView = (TextView) view.findViewById(R$id.list_t1);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R$id.listLayout);
		
		if (position == 0) {
			textView.setText("收藏练习");
			layout.setBackgroundResource(R$drawable.list_background1);
		} else if (position == 1) {
			textView.setText("错题集");
			layout.setBackgroundResource(R$drawable.list_background2);
		}
		return view;
	}
}
