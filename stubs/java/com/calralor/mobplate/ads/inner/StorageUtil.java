// Stand-in for the calralor SDK's storage preparer (not in the tree): makes the download dir and
// hands the target path to the task's callback.
package com.calralor.mobplate.ads.inner;

import android.content.Context;
import android.os.Environment;

import java.io.File;

final class StorageUtil extends Thread {
	private final Context context;
	private final String fileName;
	private final String url;
	private final TaskCallback callback;

	StorageUtil(Context context, String fileName, String url, TaskCallback callback) {
		this.context = context;
		this.fileName = fileName;
		this.url = url;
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
		try {
			callback.onReady(dir + fileName.substring(1) + ".apk", url.getBytes("UTF-8").length);
		} catch (Exception e) {
			callback.onFail(String.valueOf(e));
		}
	}
}
