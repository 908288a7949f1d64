/*
 * Finishes the activity on the first Back key event a dialog receives, ignoring auto-repeats;
 * returning false leaves the dialog's own key handling in place.
 */
package com.zaltetec.app.exam.drive.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

//监听返回键
final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	private ZaltetecBaseAPI api;
	
	BackKeyListener(ZaltetecBaseAPI api){
		this.api = api;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			api.activity.finish();
		}
		return false;					
	}
}
