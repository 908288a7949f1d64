// Stand-in for the dorlavo SDK's ad screen that owns the file-open listener (not in the tree).
package com.dorlavo.momark.view.view;

import android.content.Context;

public class HostActivity {
	public Context context;

	public HostActivity(Context context) {
		this.context = context;
	}
}
