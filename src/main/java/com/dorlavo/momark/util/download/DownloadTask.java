/*
 * Holds the state shared by one download's worker thread and its UI handler. DownloadThread writes
 * the sizes and posts messages. DownloadHandler reads progress and the views on the thread that
 * created this object, and that thread needs a Looper because the handler is built in a field
 * initializer.
 */
package com.dorlavo.momark.util.download;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dorlavo.momark.util.FileNameView;

import java.io.File;

public class DownloadTask {
	private int totalSize;
	private int downloadedSize;
	int progress;
	/**
	 * Must equal DownloadThread's tempSuffix, or the completion rename finds no file.
	 */
	String tempSuffix = ".donsonmomark";

	String url;
	// 下载线程
	private DownloadThread downloadThread;

	// 是否关闭
	private boolean cancelled = false;

	DownloadListener listener;
	
	String tempFileName;
	
	File file;
	
	// 是否失败
	private boolean failed = false;

	private Handler handler = new DownloadHandler(this);

	FileNameView fileNameView;

	DownloadProgressView progressView;

	TextView textView;

	public DownloadTask(String url, FileNameView fileNameView,
			DownloadProgressView progressView,TextView textView) {
		this.url = url;
		this.fileNameView = fileNameView;
		this.progressView = progressView;
		this.textView = textView;
	}

	/**
	 * Sets the old thread's stop flag before starting a new one; the new thread resumes from
	 * downloadedSize.
	 */
	public void start() {
		if (downloadThread != null) {
			downloadThread.setStopped(true);
		}
		downloadThread = new DownloadThread(this);
		downloadThread.start();
		setCancelled(true);
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public DownloadProgressView getProgressView() {
		return progressView;
	}

	public TextView getTextView(){
		return textView;
	}
	public void notifyStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	/**
	 * Multiplies in long so that large sizes do not overflow: 30000000 bytes of 60000000 gives 50,
	 * and a total of 0 or less gives 0.
	 */
	public void setDownloaded(int downloadedSize) {
		this.downloadedSize = downloadedSize;
		progress = totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public void sendCompleteMessage() {
		Message message = new Message();
		message.what = 2;
		handler.sendMessage(message);
	}

	public String getUrl() {
		return url;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void sendProgressMessage() {
		Message message = new Message();
		message.what = 1; // 进度信息
		handler.sendMessage(message);
	}

	public FileNameView getCallback() {
		return fileNameView;
	}
}
