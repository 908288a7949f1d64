// Stand-in for the dorlavo SDK's download progress bar (not in the tree): keeps the percent.
package com.dorlavo.momark.util.download;

import android.content.Context;
import android.view.View;

public class DownloadProgressView extends View {
	public int progress;

	public DownloadProgressView(Context context) {
		super(context);
	}

	public void updateProgress(int progress) {
		this.progress = progress;
	}
}
