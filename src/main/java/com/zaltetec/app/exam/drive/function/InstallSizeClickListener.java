/*
 * Sets Constant.size from the small, middle or large button and previews it. The label's text and
 * size change, and the picked button is marked by swapping the backgrounds of all three.
 */
package com.zaltetec.app.exam.drive.function;

import android.view.View;

import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.constant.Constant;

/**
 * 小/中/大 set the font size to 17/19/21 and mark the picked button.
 */
final class InstallSizeClickListener implements View.OnClickListener {

	private InstallActivity activity;

	InstallSizeClickListener(InstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.smallButton) {
			Constant.size = 17;
			activity.sizeLabel.setText("Small");
		} else if (v == activity.middleButton) {
			Constant.size = 19;
			activity.sizeLabel.setText("Middle");
		} else if (v == activity.largeButton) {
			Constant.size = 21;
			activity.sizeLabel.setText("Large");
		} else {
			// A click from any other view changes nothing.
			return;
		}
		// The picked button gets the xiao, zhong or da art, and the other two get their "2"
		// variants.
		activity.smallButton.setBackgroundResource(v == activity.smallButton ? R$drawable.xiao : R$drawable.xiao2);
		activity.middleButton.setBackgroundResource(v == activity.middleButton ? R$drawable.zhong : R$drawable.zhong2);
		activity.largeButton.setBackgroundResource(v == activity.largeButton ? R$drawable.da : R$drawable.da2);
		// setTextSize takes the value in sp, so the label previews the size at 17, 19 or 21 sp.
		activity.sizeLabel.setTextSize(Constant.size);
	}
}
