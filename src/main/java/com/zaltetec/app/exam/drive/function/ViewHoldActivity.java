/*
 * Base activity holding public header, navigation, answer-sheet and loading views; subclasses
 * assign them after setContentView, and the exam's static helpers reach them through the activity.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHoldActivity extends Activity{
	public TextView wrong;
	public TextView right;
	public RelativeLayout loadingLayout;
	public RelativeLayout testLayout;
	public RelativeLayout answerSheetLayout;
	public GridView answerSheet;
	public ImageButton back;
	public TextView title;
	public ImageButton collect;
	public TextView testSize;
	public TextView time;
	public ImageButton backOne;
	public ImageButton nextOne;
	public ImageButton answerSheetButton;
	public ImageButton seeAnswerButton;
	public ImageButton handExam;

}
