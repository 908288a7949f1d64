/*
 * Handles the cancel button of the update dialog; its click handler does nothing, so the button
 * only closes the dialog.
 */
package com.brariria.adsdk.c;

import android.content.DialogInterface;

/**
 * 取消更新点击事件
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    private UpdateCheckTask owner;

    CancelClickListener (UpdateCheckTask insUpdateCheckTask) {
        owner = insUpdateCheckTask;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {

    }
}
