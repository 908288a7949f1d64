package com.zaltetec.app.exam.drive.function;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * Records the option chosen for one question; the practice modes then show the answer.
 */
final class AnswerRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	private ExamationActivity activity;
	private String[] pieces;
	private RadioButton[] buttons;
	private int index;

	AnswerRadioCheckListener(ExamationActivity activity, String[] pieces, RadioButton[] buttons, int index) {
		this.activity = activity;
		this.pieces = pieces;
		this.buttons = buttons;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// clearCheck gives -1; a listener of an earlier question still sees the reused group.
		if (checkedId == -1 || index != activity.currentIndex || activity.handedIn) {
			return;
		}
		for (int i = 0; i < pieces.length - 1; i++) {
			if (buttons[i].getId() == checkedId) {
				Constant.mAnswer[index] = String.valueOf((char) ('A' + i));
				// The chapter practice (0) and the mock exam (2) show results only after hand-in.
				if (activity.model != 0 && activity.model != 2) {
					ExamationActivity.onAnswerChosen(activity, index);
				}
				return;
			}
		}
	}
}
