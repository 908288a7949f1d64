package com.zaltetec.app.exam.drive.function;

import android.view.View;

import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * OK keeps the picked size; cancel restores the size the dialog opened with.
 */
final class InstallDialogClickListener implements View.OnClickListener {

	private InstallActivity activity;

	InstallDialogClickListener(InstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R$id.install_cancel) {
			Constant.size = activity.originalSize;
		}
		activity.dialog.dismiss();
	}
}
