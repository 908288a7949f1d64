/*
 * Handles a pick in the class dialog: the clicked position selects a LargeClassInfo, whose id and
 * time go into ExamSeriesActivity's static fields before FaceActivity starts.
 */
package com.zaltetec.app.exam.drive;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaltetec.app.exam.drive.function.FaceActivity;
import com.zaltetec.app.exam.drive.model.LargeClassInfo;

final class LargeClassDialogListener implements
		DialogInterface.OnClickListener {

	private ExamSeriesActivity activity;
	LargeClassDialogListener(ExamSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		for (int index = 0; index < activity.largeClasses.size(); index++) {
			// Only the entry at position which matches. For example, which 1 picks the second
			// entry, and a position outside the list starts nothing.
			if (which == index) {
				ExamSeriesActivity.largeClassId = ((LargeClassInfo) activity.largeClasses.get(index)).getId();
				// The time string must be a decimal integer; otherwise parseInt throws
				// NumberFormatException before the activity starts.
				ExamSeriesActivity.time = Integer.parseInt(((LargeClassInfo) activity.largeClasses
								.get(index)).getTime());
				Intent intent = new Intent(activity.activity,
						FaceActivity.class);
				activity.startActivity(intent);
				break;
			}
		}

	}

}
