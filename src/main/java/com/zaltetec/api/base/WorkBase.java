/*
 * Returns directory paths for app files and creates them on demand. One path is internal, under
 * /data/data/<package>/files/. One is on the SD card, under a folder named by the WORKBASENAME
 * meta value or by the package name. The third prefers the SD card and falls back to the internal
 * path. Each returned path ends with /files/, except that getSDCardWorkBasePath returns null when
 * no SD path is found.
 */
package com.zaltetec.api.base;

import android.content.Context;

import com.zaltetec.app.base.utils.SystemComm;

import java.io.File;

public class WorkBase {

	/**
	 * 获取应用私有文件存放的目录.
	 */
	public static String getDataWorkBasePath(Context context) {
		String workBasePath = "/data/data/"
				+ SystemComm.getPackageName(context) + "/files/";
		File dataWorkBasePath = new File(workBasePath);
		if (!dataWorkBasePath.exists()) {
			// mkdir creates a single level and its result is ignored, so the path is returned
			// whether or not creation succeeded.
			dataWorkBasePath.mkdir();
		}
		return workBasePath;
	}

	/**
	 * 获取SD卡上应用文件存放的目录.
	 */
	public static String getSDCardWorkBasePath(Context context) {
		String workBasePath = null;
		// 获取SD卡目录
		workBasePath = SystemComm.getSDPath();
		// 获取应用的包名
		String pkgName = SystemComm.getPackageName(context);
		if (workBasePath != null) {
			Object objWorkBasePath = SystemComm.getMetaValue(context, "WORKBASENAME");
			String baseName = objWorkBasePath == null ? null : String.valueOf(objWorkBasePath);
			// A blank meta value counts as absent. For example, with no WORKBASENAME, package a.b
			// and SD root /mnt/sdcard, the result is /mnt/sdcard/a.b/files/.
			if (baseName == null || "".equals(baseName.trim()))
				baseName = pkgName;
			workBasePath += "/" + baseName;
			// The base folder is made before the files folder because mkdir does not create
			// missing parents.
			File sdCardWorkBasePath = new File(workBasePath);
			if (!sdCardWorkBasePath.exists()) {
				sdCardWorkBasePath.mkdir();
			}
			workBasePath += "/files/";
			File sdCardFilesPath = new File(workBasePath);
			if (!sdCardFilesPath.exists()) {
				sdCardFilesPath.mkdir();
			}
		}
		return workBasePath;
	}

	/**
	 * 获取应用文件存放的目录.
	 */
	public static String getWorkBasePath(Context context) {
		String workBasePath = null;
		// 获取SD卡目录
		workBasePath = SystemComm.getSDPath();
		// 获取应用的包名
		String pkgName = SystemComm.getPackageName(context);
		if (workBasePath != null) {
			Object objWorkBasePath = SystemComm.getMetaValue(context, "WORKBASENAME");
			String baseName = objWorkBasePath == null ? null : String.valueOf(objWorkBasePath);
			if (baseName == null || "".equals(baseName.trim()))
				baseName = pkgName;
			
			workBasePath += "/" + baseName;
			File sdCardWorkBasePath = new File(workBasePath);
			if (!sdCardWorkBasePath.exists()) {
				sdCardWorkBasePath.mkdir();
			}
			workBasePath += "/files/";
		} else {
			// Without an SD card this falls back to the same internal path that
			// getDataWorkBasePath returns.
			workBasePath = "/data/data/" + pkgName + "/files/";
		}
		// This creation covers the files folder in both branches; for the SD branch its parent was
		// made just above.
		File filesPath = new File(workBasePath);
		if (!filesPath.exists()) {
			filesPath.mkdir();
		}
		return workBasePath;
	}

}
