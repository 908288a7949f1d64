// Stand-in for the Doumob banner SDK's AdBanner: a plain blue view that reports to its listener from its
// key (non-blank -> received, blank -> failed); it loads nothing.
package com.doumob.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	String appKey;
	RecevieAdListener listener;

	public AdBanner(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setText("Doumob");
	}

	public void setAppKey(String key) {
		appKey = key;
		setText("Doumob " + key);
	}

	public void setRecevieAdListener(RecevieAdListener l) {
		listener = l;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new ReportTask(this));
		}
	}
}
