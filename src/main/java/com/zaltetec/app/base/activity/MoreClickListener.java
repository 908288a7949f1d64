/*
 * Click handler for the message screen's second button. It forwards the click to
 * MessgeActivity.more.
 */
package com.zaltetec.app.base.activity;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    private MessgeActivity activity;

    MoreClickListener(MessgeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.more();
    }
}
