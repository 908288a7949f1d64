package com.zaltetec.app.exam.drive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 图片网格的adapter，可高亮当前焦点项
 */
public class MyImageAdapter extends BaseAdapter {
	
	private int focusBackgroundResId;
	private int[] focusImageResIds, normalImageResIds;
	private Context context;
	private ImageView[] imageViews;
	
	/**
	 * Builds one ImageView for each entry of initialImageResIds. focusImageResIds and
	 * normalImageResIds must have at least that many entries or the copy loop throws. The first
	 * array sets the initial images, and the second restores images when focus leaves.
	 */
	public MyImageAdapter(Context context, int[] initialImageResIds, int width, int height, int focusBackgroundResId,
			int[] focusImageResIds, int[] normalImageResIds) {
		
		this.context = context;
		this.focusBackgroundResId = focusBackgroundResId;
		imageViews = new ImageView[initialImageResIds.length];
		this.focusImageResIds = new int[focusImageResIds.length];
		this.normalImageResIds = new int[normalImageResIds.length];
		
		for (int i = 0; i < initialImageResIds.length; i++) {
			imageViews[i] = new ImageView(this.context);
			imageViews[i].setLayoutParams(new AbsListView.LayoutParams(width, height));
			imageViews[i].setAdjustViewBounds(false);
			imageViews[i].setImageResource(initialImageResIds[i]);
			this.focusImageResIds[i] = focusImageResIds[i];
			this.normalImageResIds[i] = normalImageResIds[i];
		}
	}
	
	// 焦点去到position
	public void SetFocus(int position) {
		// Clears the background and restores the normal image on every other item, then highlights
		// position, which must be within 0 to count-1.
		for (int i = 0; i < imageViews.length; i++) {
			if (i != position) {
				imageViews[i].setBackgroundResource(0);
				imageViews[i].setImageResource(normalImageResIds[i]);
			}
		}
		imageViews[position].setBackgroundResource(focusBackgroundResId);
		imageViews[position].setImageResource(focusImageResIds[position]);
	}
	
	/**
	 * Removes the highlight from one item only; the others are left as they are.
	 */
	public void cleanFocus(int position) {
		imageViews[position].setBackgroundResource(0);
		imageViews[position].setImageResource(normalImageResIds[position]);
	}
	
	public int getCount() {
		return imageViews.length;
	}
	
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The views are built once in the constructor, so each position gets its own view even
		// when another position's view is offered for recycling.
		return imageViews[position];
	}
}
