/*
 * Background task that runs DownloadFile.download on the file given at construction and always
 * returns true.
 */
package com.zaltetec.api.base;

import android.os.AsyncTask;

final class DownloadFileTask extends AsyncTask {
	private DownloadFile file;

	DownloadFileTask(DownloadFile file) {
		this.file = file;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		DownloadFile.download(this.file);
		return true;
	}
}
