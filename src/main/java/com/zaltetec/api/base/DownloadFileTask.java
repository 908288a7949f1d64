package com.zaltetec.api.base;

import android.os.AsyncTask;

final class DownloadFileTask extends AsyncTask {
	private DownloadFile file;

	DownloadFileTask(DownloadFile file) {
		this(file, (byte) 0);
	}

	private DownloadFileTask(DownloadFile file, byte paramByte) {
		this.file = file;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		DownloadFile.download(this.file);
		return true;
			
	}
}
