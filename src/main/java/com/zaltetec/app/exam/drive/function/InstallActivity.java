/*
 * Shows a font-size dialog over Constant.size. showInstall snapshots the current size, builds the
 * dialog from the install layout, highlights the button for 17, 19 or 21, and wires the size and
 * close listeners. The snapshot in originalSize lets the back key undo changes made while the
 * dialog is open.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.constant.Constant;

public class InstallActivity extends ViewHoldActivity {
	AlertDialog dialog;
	/**
	 * Constant.size as it was when the dialog opened, written back on back.
	 */
	float originalSize;
	Button smallButton;
	Button middleButton;
	Button largeButton;
	TextView sizeLabel;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private View.OnClickListener sizeClickListener = new InstallSizeClickListener(this);
	private View.OnClickListener closeClickListener = new InstallDialogClickListener(
			this);

	/**
	 * Back while the dialog is open restores the size held when it opened, undoing any change made
	 * in it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
			Constant.size = originalSize;
		}
		// Returns false even after restoring, so the key is not reported as handled.
		return false;
	}

	public void showInstall() {
		this.originalSize = Constant.size;
		// The dialog is shown before its window content is replaced, because AlertDialog sets up
		// its content on show.
		this.dialog = new AlertDialog.Builder(this).create();
		this.dialog.show();
		Window window = this.dialog.getWindow();
		window.setContentView(R$layout.install);
		this.smallButton = (Button) window.findViewById(R$id.install_xiao);
		this.middleButton = (Button) window.findViewById(R$id.install_zhong);
		this.largeButton = (Button) window.findViewById(R$id.install_da);
		this.sizeLabel = ((TextView) window.findViewById(R$id.install_size));
		this.cancelButton = ((ImageButton) window
				.findViewById(R$id.install_cancel));
		this.okButton = ((ImageButton) window
				.findViewById(R$id.install_ok));
		// Exact float match: a size other than 17, 19 or 21 highlights no button and leaves the
		// label unset.
		if (originalSize == 17f) {
			this.smallButton.setBackgroundResource(R$drawable.xiao);
			this.sizeLabel.setText("Small");
			this.sizeLabel.setTextSize(Constant.size);
		} else if (originalSize == 19f) {
			this.middleButton.setBackgroundResource(R$drawable.zhong);
			this.sizeLabel.setText("Middle");
			this.sizeLabel.setTextSize(Constant.size);
		} else if (originalSize == 21f) {
			this.largeButton.setBackgroundResource(R$drawable.da);
			this.sizeLabel.setText("Large");
			this.sizeLabel.setTextSize(Constant.size);
		}
		
		// The size buttons share one click listener, and cancel and ok share another, on top of
		// their own touch listeners.
		this.cancelButton.setOnTouchListener(new InstallCancelTouchListener(this));
		this.okButton
				.setOnTouchListener(new InstallOkTouchListener(this));
		this.smallButton.setOnClickListener(this.sizeClickListener);
		this.middleButton.setOnClickListener(this.sizeClickListener);
		this.largeButton.setOnClickListener(this.sizeClickListener);
		this.cancelButton.setOnClickListener(this.closeClickListener);
		this.okButton.setOnClickListener(this.closeClickListener);
	}
}
