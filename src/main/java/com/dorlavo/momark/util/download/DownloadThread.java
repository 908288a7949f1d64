/*
 * Downloads one DownloadTask's URL into /sdcard/momark/ under a temp name, on its own thread. A
 * first GET reads the content length and presizes the file. A second GET asks for the range
 * starting at the task's downloaded size and writes each chunk at its offset, updating the task
 * and posting progress. The stop flag, set from another thread, ends the loop between reads.
 */
package com.dorlavo.momark.util.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread {


	private DownloadTask task;

	private int readCount = 0;

	private int totalLength;

	private String tempSuffix = ".donsonmomark";

	/**
	 * 下载到本地的文件路径
	 */
	private String localPath;

	private volatile boolean stopped = false;

	public DownloadThread(DownloadTask task) {
		this.task = task;
	}

	/**
	 * Marks the task failed and returns false when setup fails or an I/O error occurs while
	 * reading.
	 */
	public Boolean download(DownloadTask task) {
		InputStream is = null;
		HttpURLConnection connection = null;
		String url = task.getUrl();
		notifyStart();
		HttpURLConnection sizeConnection = null;
		RandomAccessFile sizedFile = null;
		RandomAccessFile output = null;
		try {
			/* 读取需下载文件的大小 */
			URL requestUrl = new URL(url);
			sizeConnection = (HttpURLConnection) requestUrl.openConnection();
			sizeConnection.setConnectTimeout(5000);
			sizeConnection.setRequestMethod("GET");

			totalLength = sizeConnection.getContentLength();

			localPath = "/sdcard/momark/"
					+ url.substring(url.lastIndexOf("/") + 1)
					+ tempSuffix;
			File fileOut = new File(localPath);
			
			if (!fileOut.exists()) {
				fileOut.createNewFile();
			}
			// rwd mode writes content changes to storage synchronously, and setLength reserves the
			// full size so that chunks can be written at any offset.
			sizedFile = new RandomAccessFile(fileOut, "rwd");
			sizedFile.setLength(totalLength);
			task.setTotalSize(totalLength);
		} catch (Exception e) {
			e.printStackTrace();
			task.setFailed(true);
			return false;
		} finally {
			try {
				if (sizedFile != null) {
					sizedFile.close();
				}
				if (sizeConnection != null) {
					sizeConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			URL downloadUrl = new URL(url);
			connection = (HttpURLConnection) downloadUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(6000);
			// 设置断点续传位置
			connection.setRequestProperty("Range", "bytes="
					+ task.getDownloadedSize() + "-" + totalLength);

			// 存放临时文件
			output = new RandomAccessFile(localPath, "rwd");
			// With 4096 of 10000 bytes already downloaded, the request asks for bytes=4096-10000
			// and writing starts at offset 4096.
			output.seek(task.getDownloadedSize());

			is = connection.getInputStream();

			byte[] bytes = new byte[1024 * 4];
			readCount = -1;

			while ((readCount = is.read(bytes)) > 0) {
				// This is checked after a read, so a chunk read once stop was set is dropped
				// rather than written.
				if (stopped) {
					break;
				}
				output.write(bytes, 0, readCount);
				task.setDownloaded(task.getDownloadedSize() + readCount);
				Integer downloadProgress = task.getDownloadedSize()
						+ readCount;

				// 通知页面进度
				this.task.sendProgressMessage();
				// Posts completion only when the count reaches exactly the content length.
				if (task.getDownloadedSize() == totalLength) {
					notifyComplete();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			task.setFailed(true);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			task.setFailed(true);
			return false;
		} catch (Exception e) {
			task.setFailed(true);
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public void notifyStart() {
		task.notifyStart();
	}

	/**
	 * stopped is volatile so that a flag set by another thread is seen by the download loop.
	 */
	public boolean setStopped(boolean stopped) {
		this.stopped = stopped;
		return this.stopped;
	}

	public void notifyComplete() {
		task.sendCompleteMessage();
	}

	@Override
	public void run() {
		this.download(this.task);
	}
}
