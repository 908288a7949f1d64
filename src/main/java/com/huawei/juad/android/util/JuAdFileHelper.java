/*
 * Loads a PNG from the app's assets, decodes it to a Bitmap and wraps it, with its nine-patch
 * chunk and an empty padding Rect, in a NinePatchDrawable. Both overloads log and return null when
 * the context, its AssetManager or the name is missing. The three-argument form first lists the
 * given asset folder, where a null folder means the root, and opens the file only when its exact
 * name appears in that listing.
 */
package com.huawei.juad.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class JuAdFileHelper {
	private static String logTag = "JuAdFileHelper:";

	public JuAdFileHelper() {
	}

	// 获取asset目录中文件,PNG图片
	public static final NinePatchDrawable getImageFromAssetFile(Context context,
			String fileName) {
		NinePatchDrawable pngBmp = null;
		Log.i(logTag, "read assets file");
		if (context != null && context.getAssets() != null && !TextUtils.isEmpty(fileName)) {

			AssetManager am = context.getAssets();
			InputStream inputStream = null;
			// Any exception, including a missing asset or an undecodable file, is swallowed and
			// yields null.
			try {
				inputStream = am.open(fileName);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				byte[] ninePatchChunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(ninePatchChunk);
				pngBmp = new NinePatchDrawable(bitmap, ninePatchChunk,
						new Rect(), null);
				return pngBmp;
			} catch (Exception e) {
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Log.i(logTag, "read assets parameter error!");
		}
		return pngBmp;
	}

	public static final NinePatchDrawable getImageFromAssetFile(
			Context context, String assetFolder, String assetName) {
		NinePatchDrawable pngBmp = null;
		Log.i(logTag, "read assets file");
		if (context != null && context.getAssets() != null && !TextUtils.isEmpty(assetName)) {

			if (assetFolder == null) {
				assetFolder = "";
			}

			AssetManager am = context.getAssets();
			String[] assetNames = null;
			try {
				assetNames = am.list(assetFolder);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			for (String name : assetNames) {
				if (name.equals(assetName)) {
					InputStream inputStream = null;
					try {
						// An empty folder opens the bare name; folder img with name bar.png opens
						// img/bar.png, joined with File.separator.
						inputStream = am.open(assetFolder.length() == 0 ? assetName
								: assetFolder + File.separator + assetName);
						Bitmap bitmapReturn = BitmapFactory.decodeStream(inputStream);
						byte[] ninePatchChunk = bitmapReturn.getNinePatchChunk();
						NinePatch.isNinePatchChunk(ninePatchChunk);
						pngBmp = new NinePatchDrawable(bitmapReturn,
								ninePatchChunk, new Rect(), null);
						// Stops at the first successful decode; an IOException is printed and the
						// loop moves on to the remaining names.
						break;
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			Log.i(logTag, "read assets parameter error!");
		}
		return pngBmp;
	}
}
