/*
 * Click handler for the message screen's confirm button. It finishes MessgeActivity through the
 * self-reference that onCreate sets.
 */
package com.zaltetec.app.base.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private MessgeActivity activity;

    CloseClickListener(MessgeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.activity.finish();
    }

}
