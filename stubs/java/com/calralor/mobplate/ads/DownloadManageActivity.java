// Stand-in for the calralor SDK's download notification target (not in the tree): cancels the download.
package com.calralor.mobplate.ads;

import android.app.Activity;
import android.os.Bundle;

import com.calralor.mobplate.ads.inner.DownloadTask;

public class DownloadManageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("typeCancel".equals(getIntent().getStringExtra("actType"))) {
			String appId = getIntent().getStringExtra("appId");
			DownloadTask task = appId == null ? null : (DownloadTask) DownloadTask.activeTasks.get(appId);
			if (task != null) {
				task.cancel();
			}
		}
		finish();
	}
}
