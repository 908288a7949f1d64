/*
 * Downloads a URL into a file under the work base directory on a DownloadFileTask started by the
 * constructor, reporting start, progress, completion, cancellation or error through a
 * DownloadListener. The static download method does the transfer: it opens an HttpURLConnection,
 * takes the total size from Content-Length unless setTotalSize already gave a positive one, and
 * copies the stream in 2048-byte chunks. setQuitDownload, called from another thread, stops the
 * copy between chunks and deletes the partial file.
 */
package com.zaltetec.api.base;

import android.content.Context;

import com.zaltetec.app.base.utils.SystemComm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;

public class DownloadFile implements Listener {

	Context context = null;
	String url = null;
	String filePath = null;
	DownloadListener downloadListener = null;

	public DownloadFile(Context context, String url, String path, DownloadListener downloadListener) {
		this.context = context;
		this.url = url;
		this.downloadListener = downloadListener;

		// A null or empty path names the file after the current time in milliseconds with an .apk
		// suffix; any file already at that path is deleted first.
		this.filePath = WorkBase.getWorkBasePath(this.context) + ((path == null || "".equals(path)) ? (System.currentTimeMillis() + ".apk") : path);
		file = new File(filePath);
		if(file.exists()) {
			file.delete();
		}

		// Field initializers such as totalSize = 0 and quitDownload = false run before the
		// constructor body, so the task sees them already set.
		new DownloadFileTask(this).execute();
	}

	/**
	 * 下载文件到filePath，并通过downloadListener通知进度和结果
	 * @param downloadFile
	 */
	static void download(DownloadFile downloadFile) {
		// A null or empty url returns without calling any listener method.
		if (downloadFile.url != null && !"".equals(downloadFile.url)) {
			String phoneModel = SystemComm.getPhoneModel();
			String phoneImei = SystemComm.getPhoneImei(downloadFile.context);
			String phoneSDKVersionName = SystemComm.getPhoneSDKVersionName();
			String netType = SystemComm.getNetType(downloadFile.context);
			String networkOperateName = SystemComm.getNetworkOperateName(downloadFile.context);
			String params = "model=" + phoneModel
					+ "&&imei=" + phoneImei
					+ "&&sdk_name=" + phoneSDKVersionName
					+ "&&nettype=" + netType
					+ "&&operate_name=" + networkOperateName;

			URL downloadUrl;
			try {
				downloadUrl = new URL(downloadFile.url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadFile.downloadListener.onDownloadError();
				downloadUrl = null;
			}
			if (downloadUrl != null) {
				HttpURLConnection connection;
				try {
					connection = (HttpURLConnection) downloadUrl.openConnection();
				} catch (IOException e) {
					e.printStackTrace();
					downloadFile.downloadListener.onDownloadError();
					return;
				}
				connection.setDoInput(true);
				try {
					connection.connect();
					// A positive size from setTotalSize wins; otherwise Content-Length is used,
					// which is -1 when the server does not send it.
					if (downloadFile.totalSize <= 0) {
						downloadFile.totalSize = connection.getContentLength();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					downloadFile.downloadListener.onDownloadError();
				}

				InputStream inputStream;
				try {
					inputStream = connection.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					downloadFile.downloadListener.onDownloadError();
					inputStream = null;
				}
				if (inputStream != null) {
					try {
						connection.setDoOutput(true);
						connection.setRequestMethod("POST");
						connection.getOutputStream().write(params.getBytes());
					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						FileOutputStream outputStream = new FileOutputStream(downloadFile.filePath);
						byte[] buffer = new byte[2048];
						try {
							downloadFile.downloadListener.onDownloadStart(downloadFile.totalSize);
							int downloaded = 0;
							int read;
							// quitDownload is volatile, so a cancel from another thread is seen at
							// the next chunk.
							while ((read = inputStream.read(buffer)) != -1) {
								if (downloadFile.quitDownload) {
									// 取消下载时删除未完成的文件
									File partFile = new File(downloadFile.filePath);
									outputStream.flush();
									outputStream.close();
									if (partFile.exists()) {
										partFile.delete();
									}
									downloadFile.downloadListener.onDownloadBreak();
									break;
								}
								outputStream.write(buffer, 0, read);
								downloaded += read;
								String percent = "0";
								// With 1024 of 4096 bytes read, progress is 25.0 and percent
								// becomes 25.00%; an unknown or zero size reports the plain string
								// 0.
								if (downloadFile.totalSize > 0) {
									double progress = downloaded * 100.0 / downloadFile.totalSize;
									percent = new DecimalFormat("0.00").format(progress) + "%";
								}
								downloadFile.downloadListener.onDownloadProgress(downloadFile.totalSize, downloaded, percent);
							}
							// onDownloadOk fires when the byte count equals totalSize, or, with an
							// unknown length (-1), when the stream ended without a quit.
							if (downloaded == downloadFile.totalSize
									|| (downloadFile.totalSize < 0 && !downloadFile.quitDownload)) {
								downloadFile.downloadListener.onDownloadOk(downloadFile.filePath);
							}
						} catch (Exception e) {
							e.printStackTrace();
							downloadFile.downloadListener.onDownloadError();
						}
						outputStream.flush();
						inputStream.close();
						outputStream.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						downloadFile.downloadListener.onDownloadError();
					} catch (IOException e) {
						e.printStackTrace();
						downloadFile.downloadListener.onDownloadError();
					} finally {
						// Closes the input stream and disconnects on every path through the copy,
						// including errors.
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						connection.disconnect();
					}
				}
			}
		}
	}

	public int getTotalSize() {
		return totalSize;
	}

	int totalSize = 0;


	private File file = null;

	/**
	 * Written by setQuitDownload and read by the download loop on the task's thread.
	 */
	volatile boolean quitDownload = false;

	public boolean isQuitDownload() {
		return quitDownload;
	}

	public void setQuitDownload(boolean quitDownload) {
		this.quitDownload = quitDownload;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}
