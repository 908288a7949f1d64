// Stand-in for the Diandong banner SDK's AdView: a plain orange view that reports to its listener from its
// key (non-blank -> succeeded, blank -> failed); it loads nothing.
package com.nd.diandong;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	final String key;
	AdListener listener;

	public AdView(Context context, String key) {
		super(context);
		this.key = key;
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFFE65100);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setText("Diandong " + key);
	}

	public void setAdListener(AdListener l) {
		listener = l;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new ReportTask(this));
		}
	}
}
