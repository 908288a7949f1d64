package com.zaltetec.app.exam.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.R;

/**
 * Fixed two-row menu: collected practice and the wrong-answer set.
 */
public class CollectListViewAdapter extends BaseAdapter {
	
	private Context context;
	
	public CollectListViewAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Always two rows; getView fills only positions 0 and 1, so a larger count needs new
		// branches there.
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored.
		View view = LayoutInflater.from(context).inflate(R.layout.row, null);
		TextView textView = (TextView) view.findViewById(R.id.row_title);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.row_layout);
		
		if (position == 0) {
			textView.setText("收藏练习");
			layout.setBackgroundResource(R.drawable.list_ic_fast_solve);
		} else if (position == 1) {
			textView.setText("错题集");
			layout.setBackgroundResource(R.drawable.list_bg_plural);
		}
		return view;
	}
}
