/*
 * Fills the answer-sheet grid with one cell per question. Each cell shows the question's number
 * and the answer stored for it in Constant.mAnswer, plus a right or wrong mark when results are
 * on. Built cells are kept in the shared Constant.viewMap by position and reused on later calls.
 * The question list, Constant.mAnswer and the grid must therefore line up index by index.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.model.TestQuestionInfo;

import java.util.List;

/**
 * 试题多少题导航界面
 */
public class AnswerSheetGridViewAdapter extends BaseAdapter {
	
	private Context context;
	
	@SuppressWarnings("rawtypes")
	private List questions;
	
	private boolean showResult = false; // 是否显示答题结果
	
	@SuppressWarnings("rawtypes")
	public AnswerSheetGridViewAdapter(Context context, boolean showResult, List questions) {
		this.context = context;
		this.showResult = showResult;
		this.questions = questions;
	}
	
	public int getCount() {
		return questions.size();
	}
	
	public Object getItem(int position) { 
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Ignores convertView. A cell already in Constant.viewMap is returned as is, so its answer
	 * text and mark stay as first drawn until that entry is removed.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = (View) Constant.viewMap.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R$layout.answer_grid_item, null);
			TextView index = (TextView) view.findViewById(R$id.answer_grid_number);
			ImageView imageView = (ImageView) view.findViewById(R$id.answer_grid_image);
			TextView num = (TextView) view.findViewById(R$id.answer_grid_manswer);
			
			// 序号
			index.setText((position + 1) + ".");
			// 选择的答案
			num.setText(Constant.mAnswer[position]);
			
			// When results are off, the image view is left as the layout defines it.
			if (showResult) {
				TestQuestionInfo info = (TestQuestionInfo) questions.get(position);
				// Compares the question's answer with the stored one. For example, correct answer
				// "B" with stored "B" shows the right image, and any other stored value shows the
				// wrong one.
				if (info.getAnswer().equals(Constant.mAnswer[position])) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R$drawable.right);
				} else {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R$drawable.wrong);
				}
			}
			Constant.viewMap.put(position, view);
		}
		return view;
	}
}
