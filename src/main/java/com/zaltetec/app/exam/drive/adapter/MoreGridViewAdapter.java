/*
 * Builds the cells of the More menu grid, one image button per entry of iconResIds. Each button
 * gets a MoreItemTouchListener that knows the cell's position, and that position links the cell's
 * icon to the action the listener runs. The icon array, the activity and the About and Help texts
 * are package-visible so the listener can read them. The texts use <br/> because they are rendered
 * through Html.fromHtml.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.function.MoreActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多界面菜单的adapter
 */
public class MoreGridViewAdapter extends BaseAdapter {
	
	MoreActivity activity;
	
	// 对应的菜单图标数组
	int[] iconResIds = new int[] { R$drawable.install, R$drawable.comment, R$drawable.about,
			R$drawable.help, R$drawable.gold, R$drawable.more_application, R$drawable.more_applaction };
	
	// 关于的文本
	String introHtml = "本产品收集了驾照考试题库中包含的题，方便大家可以随时随地" +
			"用手机练习真题。其中的答案详解可以帮助大家打开解题思路，" +
			"给积累做题经验提供了很给力的辅助。<br/>青松软件<br/>";
	
	// 帮助文本
	String helpHtml = "1. 点击图标，让你直接选择你要的历年真题。<br/>" + "2. 试题-顺序练习和随机练习列表。<br/>"
			+ "3. 专题-进行专题分类练习。<br/>" + "4. 模考-可以进行模拟考试。<br/>" + "5. 收藏-练习时可以收藏当前试题，交卷后错题将收录到错题集中。<br/>"
			+ "6. 更多-点击后显示更多选项。设置，字体大小设置；评论，对应用进行评论；关于，关于信息；帮助，帮助信息；"
			+ "金币，赚取金币；反馈，对应用的反馈<br/>";
	
	/**
	 * Records each built cell by position; a rebuilt position replaces its earlier entry.
	 */
	private Map viewMap = new HashMap();
	
	public MoreGridViewAdapter(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Seven icons give seven cells, and the touch listener expects positions 0 to 6.
		return iconResIds.length;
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
		View view = LayoutInflater.from(activity).inflate(R$layout.more_grid, null);
		// 获得每个grid上的imageButton
		ImageButton button = (ImageButton) view.findViewById(R$id.more_grid_button);
		
		button.setImageResource(iconResIds[position]);
		
		// 只有在积分墙开启的情况下才显示积分墙选项
		if (position == 6) {
			if (AdUtil.isOfferOn(activity)) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}
		
		// 触摸事件处理监听器
		button.setOnTouchListener(new MoreItemTouchListener(this, position));
		viewMap.put(position, view);
		
		return view;
	}
}
