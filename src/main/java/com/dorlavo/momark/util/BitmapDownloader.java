/*
 * Loads images by URL through a disk cache in /sdcard/momark/cache/, keyed by the URL's last path
 * segment. getBitmap decodes a cached file when one is present. Otherwise it downloads and decodes
 * the bytes and passes the bitmap to saveBmpToSd, which writes the cache entry according to
 * subType and empties the cache once it passes CacheConfig.maxCacheSizeMb. Failures reach the
 * ResultListener as numeric ErrorInfo codes.
 */
package com.dorlavo.momark.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dorlavo.momark.core.ResultListener;
import com.dorlavo.momark.core.error.ErrorInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class BitmapDownloader {
	private static BitmapDownloader instance;
	private URL url;
	private InputStream inputStream;

	/**
	 * Lazily creates one shared instance; the second check inside the lock stops two racing
	 * callers from each creating one.
	 */
	public static BitmapDownloader getInstance() {
		if (instance == null) {
			synchronized (BitmapDownloader.class) {
				if (instance == null) {
					instance = new BitmapDownloader();
				}
			}
		}
		return instance;
	}

	/**
	 * Takes the text after the last slash, so a/b/c.jpg gives c.jpg; split drops trailing empty
	 * pieces, so a/b/ gives b. URLs that end in the same segment share one cache file.
	 */
	private static String getFileName(String url) {
		String[] elems = url.split("/");
		return elems[elems.length - 1];
	}

	/**
	 * Does nothing when bmp is null, as happens when the downloaded bytes were not an image.
	 * subType 5 copies a fresh GET response byte for byte, 6 re-encodes bmp as JPEG at quality
	 * 100, 7 writes no file, and any other value leaves an empty file.
	 */
	private void saveBmpToSd(Bitmap bmp, String url, int subType,
			ResultListener callback) {
		if (bmp != null) {
			InputStream is = null;
			OutputStream os = null;
			HttpURLConnection conn = null;
			BufferedInputStream in = null;

			// Errors while opening are only printed and leave in null.
			try {
				this.url = new URL(url);
				conn = (HttpURLConnection) this.url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5 * 1000);
				conn.connect();
				is = conn.getInputStream();
				in = new BufferedInputStream(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				String sdStatus = Environment.getExternalStorageState();
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				String filename = getFileName(url);

				// The cache's size is the sum of its files; over the limit they are all removed.
				File[] cached = new File("/sdcard/momark/cache/").listFiles();
				long size = 0;
				// listFiles returns null for a missing directory, which counts as size 0.
				for (int i = 0; cached != null && i < cached.length; i++) {
					size += cached[i].length();
				}
				// With maxCacheSizeMb at 10 the limit is 10485760 bytes; the emptied directory is
				// deleted as well and recreated just below.
				if ((size) > CacheConfig.maxCacheSizeMb * 1024
						* 1024) {
					for (File file : cached) {
						file.delete();
					}
					new File("/sdcard/momark/cache/").delete();
				}
				if (!new File("/sdcard/momark/cache/").exists()) {
					new File("/sdcard/momark/cache/").mkdirs();
				}
				File bitmapFile = new File("/sdcard/momark/cache/" + "/" + filename);
				try {
					// An unopened stream for subType 5 is reported as error 40008.
					if (subType == 5 && in == null) {
						throw new IOException("image stream not opened");
					}
					if (subType != 7) {
						bitmapFile.createNewFile();
						os = new FileOutputStream(bitmapFile);
					}
					// 类型5按二进制流保存，类型6压缩为JPEG保存
					if (subType == 5) {
						byte buf[] = new byte[1024];
						int len;

						while ((len = in.read(buf)) != -1) {
							os.write(buf, 0, len);
							os.flush();
						}

					} else if (subType == 6) {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
					}
					if (os != null) {
						os.close(); // 关闭输出流
					}
				} catch (FileNotFoundException e) {
					FileLogger
							.logException(
									" DownLoadBitmap.saveBmpToSd 40009:save picture do not find file.",
									e);
					callback.onError(new ErrorInfo(40009));
				} catch (IOException e) {
					FileLogger
							.logException(
									" DownLoadBitmap.saveBmpToSd 40008:create picture cache dir error.",
									e);
					callback.onError(new ErrorInfo(40008));
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}
	}

	/**
	 * Copies the stream into memory 1024 bytes at a time until read returns -1; an empty body
	 * gives a zero-length array, not null.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
			outStream.flush();
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		return data;
	}

	/**
	 * A cached file is decoded with no network access. Otherwise URL and connection errors
	 * propagate as IOException, and a read failure disconnects before rethrowing. The bitmap is
	 * returned even if caching fails, and it is null when the bytes are not an image.
	 */
	public Bitmap getBitmap(String url, int subType, ResultListener callback)
			throws IOException {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		String filename = "/sdcard/momark/cache/" + getFileName(url);

		if (new File(filename).exists()) {
			bitmap = BitmapFactory.decodeFile(filename);
		} else {
			// 否则去网络上下载
			this.url = new URL(url);
			connection = (HttpURLConnection) this.url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15 * 1000);
			connection.connect();
			if (connection != null) {
				byte[] data;
				try {
					data = readStream(connection.getInputStream());
				} catch (IOException e) {
					connection.disconnect();
					throw e;
				}
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
				} else {
					FileLogger
							.info(" DownLoadBitmap.getBitmap 40023:getBytes return null");
					callback.onError(new ErrorInfo(
							40023));
					return bitmap;
				}

			} else {
				FileLogger
						.info(" DownLoadBitmap.getBitmap 40015:conn image is null,can not get InputStream");
				callback.onError(new ErrorInfo(40015));
				return bitmap;
			}
			// 保存下载下来的Bitmap到本地
			saveBmpToSd(bitmap, url, subType, callback);
		}

		if (inputStream != null) {
			inputStream.close();
		}
		if (connection != null) {
			connection.disconnect();
		}
		return bitmap;
	}

	/**
	 * Returns the open response stream, or null after reporting 40006 for a malformed URL or 40004
	 * for other I/O errors; the caller closes the stream.
	 */
	public InputStream getInputStream(String url, ResultListener callback) {
		try {
			this.url = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) this.url
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(15 * 1000);
			conn.connect();
			return conn.getInputStream();
		} catch (MalformedURLException e) {
			FileLogger
					.logException(
							" DownLoadBitmap.getInputStream 40006:downloadbitmap malformedURLException.",
							e);
			callback.onError(new ErrorInfo(40006));
		} catch (IOException e) {
			FileLogger
					.logException(
							" DownLoadBitmap.getInputStream 40004:downloadbitmap iOException.",
							e);
			callback.onError(new ErrorInfo(40004));
		}
		return null;
	}
}
