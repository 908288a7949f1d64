package com.zaltetec.app.exam.drive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads the pictures unpacked from exam_servat.zip by FileUtils.createImageFile.
 */
public class BitMapUtils {

	/**
	 * path is relative to the unpacked folder, e.g. "biaozhi/p1.png"; a missing file gives null.
	 */
	public static Bitmap readBitmap(Context context, String path) {
		try {
			return BitmapFactory.decodeFile(FileUtils.SDRoot + "zaltetec" + File.separator
					+ "exam_servat" + File.separator + path);
		} catch (Exception e) {
			return null;
		}
	}
}
