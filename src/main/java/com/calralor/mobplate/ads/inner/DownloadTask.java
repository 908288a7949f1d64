/*
 * Starts and tracks APK downloads, each with its own status-bar notification. start2 scans the
 * download directory once per process. It then reports an existing file or a running task to the
 * callback, refuses when 999 ids are recorded, or creates a task. A new task posts a progress
 * notification whose tap opens DownloadManageActivity to cancel it, then starts StorageUtil with a
 * TaskCallback. beginDownload creates and starts the Downloader and registers the task in
 * activeTasks, and cancel stops it and unregisters it. All bookkeeping sits in static tables keyed
 * by the file id taken from the URL.
 */
package com.calralor.mobplate.ads.inner;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.calralor.mobplate.ads.DownloadManageActivity;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public final class DownloadTask {

	/**
	 * 应用程序的上下文
	 */
	public static Context appContext = null;

	/**
	 * idCounter 自增数 用和区分Notification
	 * 
	 * @static
	 */
	private static int idCounter = 0;

	/**
	 * 消息处理对象
	 */
	private Handler handler;

	/**
	 * 活跃的下载任务的Map
	 */
	public static Hashtable activeTasks = new Hashtable();

	/**
	 * 以下载完成的文件名列表
	 * 
	 * @static
	 */
	private static Vector downloadedFiles = new Vector();

	/**
	 * 是否对已下载的文件名列表进行过初始化
	 * 
	 * @static
	 */
	private static boolean listed = false;

	/**
	 * 任务与Notification ID的映射Map
	 * 
	 * @static
	 */
	private static Hashtable taskIds = new Hashtable();

	/**
	 * 应用Package Name与Notification ID的映射Map
	 * 
	 * @static
	 */
	private static Hashtable notificationIds = new Hashtable();

	/**
	 * 本次运行时期最近下载的apk列表
	 * 
	 * @static
	 */
	private static Vector recentApkNames = new Vector();

	/**
	 * {@link Downloader}属性
	 */
	Downloader downloader;

	/**
	 * {@link Notification}属性
	 */
	Notification notification = null;

	/**
	 * {@link NotificationManager}属性
	 */
	NotificationManager notificationManager = null;

	/**
	 * 当前Task的Notification ID
	 */
	int notificationId = 0;

	/**
	 * 暂时没用属性
	 */
	int extraId = 0;

	/**
	 * 下载任务的监听文件实例
	 */
	public DownloadCallback listener = null;
	String filePath = "";

	/**
	 * 当前Task的下载路径及有关信息
	 */
	String url = "";
	String appName = "";
	/**
	 * Holds the URL-derived id with its leading slash; it keys taskIds and activeTasks.
	 */
	String fileName = "";

	/**
	 * 取消操作的{@link PendingIntent}属性
	 */
	PendingIntent pendingIntent;

	/**
	 * A file id seen before keeps its notification id, so a repeated download reuses the same
	 * notification; new ids count up from 1.
	 */
	private DownloadTask(String appUrl, String appName, String appId, String id) {
		handler = new DownloadHandler(this);
		this.url = appUrl;
		this.appName = appName;
		this.fileName = appId;

		AdLog.debug("[Download] Start downloading. [appName] " + appName + " [apkName] " + id + " [fileName] " + appId);

		if (!taskIds.containsKey(appId)) {
			idCounter++;
			taskIds.put(appId, idCounter);
			notificationId = idCounter;
		} else {
			AdLog.debug("[Download] ID for " + appId + "already exists");
			notificationId = (Integer) taskIds.get(appId);
		}

		AdLog.debug("[Download] " + notificationId + " -> " + appName);

		if (id != null) {
			notificationIds.put(id, notificationId);

			recentApkNames.add(id);

			// Keeps only the last 30 apk names: the 31st add pushes the size to 31, so the oldest
			// name and its mapping are dropped.
			if (recentApkNames.size() > 30) {
				notificationIds.remove(recentApkNames.get(0));
				recentApkNames.remove(0);
			}
		}
	}

	public static Intent apkInstallIntent(String path) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// A file URI with the APK MIME type lets the package installer open the file.
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		return intent;
	}

	public static Handler getHandler(DownloadTask task) {
		return task.handler;
	}

	public static DownloadTask start2(String appUrl, String appName, String apkName, Context context,
			DownloadCallback listener) {
		DownloadTask newTask = null;

		appContext = context.getApplicationContext();
		// Each stored name gets a leading slash and loses its extension, so it matches
		// fileNameFromUrl's form: "game.apk" becomes "/game".
		if (!listed) {
			String dir = downloadDir();

			File downloadDir = new File(dir);
			if (downloadDir.exists()) {
				String[] files = downloadDir.list();
				int fileCnt = files.length;

				for (int i = 0; i < fileCnt; i++) {
					String appId = "/" + files[i];
					appId = appId.substring(0, appId.lastIndexOf("."));
					downloadedFiles.add(appId);
				}
			}

			listed = true;
		}

		String appId = fileNameFromUrl(appUrl);

		// Checks run in order: file already present (511 with its path), task already active
		// (512), id table full (513, no path), otherwise a new task; only the last case returns
		// non-null.
		if (downloadedFiles.contains(appId)) {
			// substring(1) drops the leading slash, so "/game" becomes the directory plus
			// "game.apk".
			String filePath = downloadDir() + appId.substring(1) + ".apk";
			listener.onStatus(511, filePath);
			AdLog.debug("[Download] Already downloaded : " + appName);
		} else if (activeTasks.containsKey(appId))// 如果在下载列表中，不处理
		{
			String filePath = downloadDir() + appId.substring(1) + ".apk";
			listener.onStatus(512, filePath);
			AdLog.debug("[Download] Downloading :" + appName);
		} else if (taskIds.size() == 999) {
			listener.onStatus(513, null);
			AdLog.debug("[Download] Exceeded the max task count.");
		} else {
			newTask = new DownloadTask(appUrl, appName, appId, apkName);

			newTask.listener = listener;

			newTask.notification = new Notification();
			newTask.notification.icon = android.R.drawable.stat_sys_download;
			newTask.notification.tickerText = newTask.appName + "正在下载，请稍候...";
			Intent intent = new Intent();
			intent.setClass(appContext, DownloadManageActivity.class);
			intent.putExtra("appName", newTask.appName);
			intent.putExtra("appId", newTask.fileName);
			intent.putExtra("actType", "typeCancel");
			intent.putExtra("type", 2);
			// Using notificationId as the request code gives each task its own PendingIntent, and
			// FLAG_UPDATE_CURRENT refreshes its extras when an id is reused.
			newTask.pendingIntent = PendingIntent.getActivity(appContext, newTask.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			newTask.notification.setLatestEventInfo(appContext, newTask.appName + "正在下载，请稍候...", "",
					newTask.pendingIntent);

			newTask.notificationManager = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			newTask.notificationManager.notify(newTask.notificationId, newTask.notification);

			// The download itself begins later in beginDownload; until then the task is not in
			// activeTasks.
			new StorageUtil(appContext, newTask.fileName, newTask.url, new TaskCallback(newTask)).start();
		}

		return newTask;
	}

	/**
	 * Reusing the task's notification id replaces the progress notification with an error one that
	 * clears when tapped; it needs a task built by start2, which sets the notification and its
	 * manager.
	 */
	public static void notifyFailure(DownloadTask task, String reason) {
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, task.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		task.notification.icon = android.R.drawable.stat_notify_error;
		task.notification.tickerText = task.appName + "下载失败";
		task.notification.setLatestEventInfo(appContext, task.appName + "下载失败", "", pendingIntent);
		task.notification.flags = Notification.FLAG_AUTO_CANCEL;
		task.notificationManager.notify(task.notificationId, task.notification);
	}

	// 开始下载到指定路径，并登记为活跃任务
	static void beginDownload(DownloadTask task, String path, long length) {
		AdLog.debug("[Download] beginning in " + path);
		task.downloader = new Downloader(task.url, path, length, new AdRequestBuilder(task), appContext);
		task.downloader.start();
		// Keyed by fileName, which matches the lookup in start2 and the removal in cancel.
		activeTasks.put(task.fileName, task);
	}

	/**
	 * Uses external storage when available, otherwise the app's files directory; both paths end in
	 * a slash, so callers append names directly.
	 */
	private static String downloadDir() {
		String dir = "";
		if (StorageUtil.isExternalAvailable()) {
			dir = Environment.getExternalStorageDirectory() + "/Calralor/Download/";
		} else {
			dir = appContext.getFilesDir().getAbsolutePath() + "/Calralor/Download/";
		}
		return dir;
	}

	/**
	 * Returns the last path segment with its leading slash and without its extension, for example
	 * "/dl/game.apk" gives "/game"; a malformed URL gives an empty string.
	 */
	private static String fileNameFromUrl(String url) {
		String appId = "";
		try {
			URL parsedUrl = new URL(url);
			String path = parsedUrl.getPath();
			// A last segment without a dot is used whole.
			int dot = path.lastIndexOf(".");
			// The dot only counts when it comes after the last slash, so "/v1.2/app" gives "/app".
			appId = path.substring(path.lastIndexOf("/"), dot > path.lastIndexOf("/") ? dot : path.length());
		} catch (Exception e) {
		}
		return appId;
	}

	/**
	 * Clears the notification and the activeTasks entry but keeps taskIds, so a later start for
	 * the same file reuses its notification id.
	 */
	public final void cancel() {
		AdLog.debug("[Download] Download was stoped ." + notificationId);
		if (this.downloader != null) {
			this.downloader.cancel();
		}
		this.notificationManager.cancel(this.notificationId);
		activeTasks.remove(this.fileName);
	}
}
