/*
 * Swaps the cancel button between its pressed and normal art on touch down and up.
 */
package com.zaltetec.app.exam.drive.function;

import android.view.MotionEvent;
import android.view.View;

import com.zaltetec.app.exam.drive.R$drawable;

/**
 * Pressed art of the cancel button.
 */
final class InstallCancelTouchListener implements View.OnTouchListener {

	private InstallActivity activity;

	InstallCancelTouchListener(InstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R$drawable.cancel2);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R$drawable.cancel);
		}
		// Returns false so the view's click handling still runs after the art swap.
		return false;
	}
}
