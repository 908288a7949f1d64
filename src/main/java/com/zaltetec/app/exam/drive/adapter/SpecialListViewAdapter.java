/*
 * Shows the SpecialInfo objects held by ArrayAdapter, one row each. Each row is labelled with the
 * name and striped by position like SmallClassListViewAdapter.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.model.SpecialInfo;

import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SpecialListViewAdapter extends ArrayAdapter {
	
	private Context context;
	private int layoutId;
	
	// The resource is inflated for every row, so it must contain views with ids listLayout and
	// list_t1.
	public SpecialListViewAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.context = context;
		this.layoutId = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		
		// Unlike the other adapters here, getItem comes from ArrayAdapter and returns the stored
		// object, not its index.
		SpecialInfo option = (SpecialInfo) getItem(position);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R$id.listLayout);
		TextView textView = (TextView) view.findViewById(R$id.list_t1);
		textView.setText(option.getName());
		
		// Row 0 gets background1, then even rows get background3 and odd rows get background2.
		if (position == 0) {
			layout.setBackgroundResource(R$drawable.list_background1);
		} else if (position % 2 == 0) {
			layout.setBackgroundResource(R$drawable.list_background3);
		} else {
			layout.setBackgroundResource(R$drawable.list_background2);
		}
		
		return view;
	}
}
