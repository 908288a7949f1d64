// Stand-in for the calralor SDK's storage preparer (not in the tree): makes the download dir and
// hands the target path to the task's callback, with the length unknown (-1).
package com.calralor.mobplate.ads.inner;

import android.content.Context;
import android.os.Environment;

import java.io.File;

final class StorageUtil extends Thread {
	private final Context context;
	private final String fileName;
	private final TaskCallback callback;

	StorageUtil(Context context, String fileName, String url, TaskCallback callback) {
		this.context = context;
		this.fileName = fileName;
		this.callback = callback;
	}

	static boolean isExternalAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@Override
	public void run() {
		String dir = isExternalAvailable() ? Environment.getExternalStorageDirectory() + "/Calralor/Download/"
				: context.getFilesDir().getAbsolutePath() + "/Calralor/Download/";
		File d = new File(dir);
		d.mkdirs();
		if (fileName == null || fileName.length() < 2 || !d.isDirectory()) {
			callback.onFail("no storage for " + fileName);
			return;
		}
		callback.onReady(dir + fileName.substring(1) + ".apk", -1);
	}
}
