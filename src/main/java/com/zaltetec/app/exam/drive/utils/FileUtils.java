package com.zaltetec.app.exam.drive.utils;

import android.content.Context;

import com.zaltetec.app.base.utils.SystemComm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

	public static String SDRoot = SystemComm.getSDPath() + File.separator;

	private static void unzip(String zipFileString, String outPath) {
		try {
			FileInputStream fis = new FileInputStream(zipFileString);
			ZipInputStream  zis = new ZipInputStream(new BufferedInputStream(fis));
			
			ZipEntry entry;

			while ((entry = zis.getNextEntry()) != null) {

				try {
					int    count;
					byte[] buffer = new byte[4 * 1024];

					String outPathString = entry.getName();

					File   itemFile      = new File(outPath + outPathString);
					File   parentFile       = new File(itemFile.getParent());

					// 判断文件夹是否存在,如果不存在则创建文件夹
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}

					FileOutputStream fos  = new FileOutputStream(itemFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos, 4 * 1024);

					while ((count = zis.read(buffer, 0, 4 * 1024)) != -1) {
						dest.write(buffer, 0, count);
					}

					
					dest.flush();
					dest.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			zis.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	public static void createImageFile(Context context, String name) {

		boolean isExists = isExists(name);
		if (!isExists) {
			InputStream 		is;
			try {
				//建立zip流
				is = context.getResources().getAssets().open(name + ".zip");
				StringBuilder sb  = new StringBuilder();
				String        sdp = SDRoot + "zaltetec";
				File          dir = new File(sdp);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String sid = sb.append(dir.getAbsolutePath())
					       .append(File.separator)
					       .append(name)
					       .append(".zip")
					       .toString();

				File           file = new File(sid);
				FileOutputStream fos = new FileOutputStream(file);
				
				int              len = 0;

				try {
					len = is.available();
				} catch (Exception e) {
				}

				byte[] buffer = new byte[len];

				try {
					is.read(buffer);
					
				} catch (Exception e) {
				}

				fos.write(buffer);

				is.close();
				fos.close();

				String s = SDRoot + "zaltetec" + File.separator + name + ".zip";
				//解压
				StringBuilder builder = new StringBuilder();

				String        path    = SDRoot + "zaltetec" + File.separator + name;
				File          dir2    = new File(path);

				if (!dir2.exists()) {
					dir2.mkdirs();
				}

				String dstFile = builder.append(dir2.getAbsolutePath())
					                 .append(File.separator)
						         .toString();
				
				unzip(s, dstFile);
			} catch (Exception e) {
			}
		}
	}

	public static boolean isExists(String name) {
		String sid = SDRoot + "zaltetec" + File.separator + name ;
		File   f   = new File(sid);

		if (f.exists()) {
			return true;
		}

		return false;
	}
}
