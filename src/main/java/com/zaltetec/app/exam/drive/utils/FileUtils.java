/*
 * Unpacks a zip bundled in the app's assets onto external storage the first time a name is asked
 * for. createImageFile checks isExists for SDRoot/zaltetec/name. If that is missing, it copies the
 * asset name.zip to SDRoot/zaltetec/name.zip, unzips it into a name.part directory and renames
 * that directory to name only when unzip reports every entry written. isExists therefore turns
 * true only after a whole unpack.
 */
package com.zaltetec.app.exam.drive.utils;

import android.content.Context;

import com.zaltetec.api.base.LogUtil;
import com.zaltetec.app.base.utils.SystemComm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

	/**
	 * Read once at class load from SystemComm.getSDPath() with a separator appended; every path
	 * below is built as SDRoot + "zaltetec" + separator + name.
	 */
	public static String SDRoot = SystemComm.getSDPath() + File.separator;

	/**
	 * Returns true only when every entry was written out whole.
	 */
	private static boolean unzip(String zipFileString, String outPath) {
		boolean complete = false;
		ZipInputStream zis = null;
		try {
			FileInputStream fis = new FileInputStream(zipFileString);
			zis = new ZipInputStream(new BufferedInputStream(fis));
			// Becomes true only once the archive has opened; any failing entry, or a failure to
			// open, sets it back to false.
			complete = true;
			ZipEntry entry;

			// A failed entry is logged and skipped while the loop goes on, so later entries are
			// still written even though the result is false.
			while ((entry = zis.getNextEntry()) != null) {

				try {
					int    count;
					byte[] buffer = new byte[4 * 1024];

					String outPathString = entry.getName();

					// Entry names are appended as they are, so outPath must end with a separator;
					// e.g. "/x/name.part/" and entry "a/b.png" give "/x/name.part/a/b.png".
					File   itemFile      = new File(outPath + outPathString);
					File   parentFile       = new File(itemFile.getParent());

					// 判断文件夹是否存在,如果不存在则创建文件夹
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}

					FileOutputStream fos  = new FileOutputStream(itemFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos, 4 * 1024);
					try {
						while ((count = zis.read(buffer, 0, 4 * 1024)) != -1) {
							dest.write(buffer, 0, count);
						}

						dest.flush();
					} finally {
						dest.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					complete = false;
				}
			}

			zis.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			complete = false;
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return complete;
	}

	public static void createImageFile(Context context, String name) {

		boolean isExists = isExists(name);
		if (!isExists) {
			InputStream 		is;
			try {
				//建立zip流
				is = context.getResources().getAssets().open(name + ".zip");
				StringBuilder sb  = new StringBuilder();
				String        basePath = SDRoot + "zaltetec";
				File          dir = new File(basePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String zipFile = sb.append(dir.getAbsolutePath())
					       .append(File.separator)
					       .append(name)
					       .append(".zip")
					       .toString();

				File           file = new File(zipFile);
				FileOutputStream fos = null;
				
				int              len = 0;

				try {
					fos = new FileOutputStream(file);
					try {
						// If available() throws, len stays 0 and the buffer falls back to 4 KB.
						len = is.available();
					} catch (Exception e) {
					}

					// available() only sizes the buffer; the asset is read to its end.
					byte[] buffer = new byte[Math.max(len, 4 * 1024)];
					int count;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
				} finally {
					is.close();
					if (fos != null) {
						fos.close();
					}
				}

				String zipPath = SDRoot + "zaltetec" + File.separator + name + ".zip";
				//解压
				StringBuilder builder = new StringBuilder();

				String        path    = SDRoot + "zaltetec" + File.separator + name;
				// Unpacked beside the target and renamed to it only when whole, so a failed or
				// interrupted run is tried again on the next call.
				File          partDir    = new File(path + ".part");

				// A directory left by an earlier failed run is reused, and files unpacked again
				// overwrite their old copies.
				if (!partDir.exists()) {
					partDir.mkdirs();
				}

				String dstFile = builder.append(partDir.getAbsolutePath())
					                 .append(File.separator)
						         .toString();
				
				if (unzip(zipPath, dstFile)) {
					// If the rename returns false, name is still absent, so the next call copies
					// and unpacks again.
					partDir.renameTo(new File(path));
				}
			} catch (Exception e) {
				// Any I/O failure, a missing asset included, is only logged; the caller gets no
				// signal.
				LogUtil.i("createImageFile: " + e);
			}
		}
	}

	/**
	 * True when the path exists as either a file or a directory; its contents are not examined.
	 */
	public static boolean isExists(String name) {
		String path = SDRoot + "zaltetec" + File.separator + name ;
		File   file   = new File(path);

		if (file.exists()) {
			return true;
		}

		return false;
	}
}
