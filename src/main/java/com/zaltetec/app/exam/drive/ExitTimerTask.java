/*
 * Ends the double-back window. run executes on the Timer's thread, clears backPressed and marks
 * the task as spent, so the next first press in onKeyDown schedules a fresh task.
 */
package com.zaltetec.app.exam.drive;

import java.util.TimerTask;

final class ExitTimerTask extends TimerTask{

	private ExamSeriesActivity activity;
	ExitTimerTask(ExamSeriesActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		ExamSeriesActivity.backPressed = false;
		ExamSeriesActivity.exitTimerExpired = true;
	}
}
