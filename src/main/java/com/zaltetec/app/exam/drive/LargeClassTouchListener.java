/*
 * Touch handler for the largeClass button. Pressing swaps in the tubiao2 background and hides
 * shouZhi. Releasing restores tubiao and then either opens a chooser over all classes or, with a
 * single class, goes straight to FaceActivity.
 */
package com.zaltetec.app.exam.drive;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaltetec.app.exam.drive.function.FaceActivity;
import com.zaltetec.app.exam.drive.model.LargeClassInfo;

final class LargeClassTouchListener implements View.OnTouchListener {

	private ExamSeriesActivity activity;
	
	LargeClassTouchListener(ExamSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R$drawable.tubiao2);
			activity.shouZhi.setVisibility(View.INVISIBLE);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R$drawable.tubiao);
			// With two or more classes the names are listed in list order, so a dialog position
			// maps directly to the same index in largeClasses.
			if (activity.largeClasses.size() > 1) {
				CharSequence[] classNames = new CharSequence[activity.largeClasses
						.size()];
				for (int i = 0; i < activity.largeClasses.size(); i++) {
					classNames[i] = ((LargeClassInfo) activity.largeClasses.get(i))
							.getName();
				}
				new AlertDialog.Builder(
						activity.activity).setTitle("请选择").setItems(classNames,
						new LargeClassDialogListener(activity)).show();
			} else {
				// This branch is reached when the list holds at most one entry, and it relies on
				// entry 0 existing.
				ExamSeriesActivity.largeClassId = ((LargeClassInfo) activity.largeClasses.get(0)).getId();
				ExamSeriesActivity.time = Integer.parseInt(((LargeClassInfo) activity.largeClasses
								.get(0)).getTime());
				Intent intent = new Intent(activity.activity,
						FaceActivity.class);
				activity.startActivity(intent);
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

}
