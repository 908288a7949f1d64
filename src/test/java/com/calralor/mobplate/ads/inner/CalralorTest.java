/*
 * Drives the SDK's ad loading, APK download and in-ad browser under Robolectric. Ad tests build an
 * AdHost on a fresh Activity and poll its shown, lastError and lastRequestUrl fields. Download
 * tests call DownloadTask.start2 against apkServer() on a free local port, or against addresses
 * the test does not serve. They then read the posted notifications, the static activeTasks map and
 * the codes recorded by Statuses. await() idles the main looper every 20 ms for up to 10 s so that
 * posted callbacks run.
 */
package com.calralor.mobplate.ads.inner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calralor.mobplate.ads.AdRequest;
import com.calralor.mobplate.ads.AdRequestError;
import com.calralor.mobplate.ads.DownloadManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** HTML ad load, APK download with notification, cancel, in-ad browser state. */
@RunWith(RobolectricTestRunner.class)
public class CalralorTest {

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void loadAd_showsThePageBuiltFromSlotAndFormat() throws Exception {
		AdHost host = new AdHost(activity(), "slot1", "banner", 5000L);
		host.loadAd(new AdRequest(false));
		// Waits for either outcome, so a failed load ends the wait early and the asserts below say
		// which one happened.
		await(() -> host.shown || host.lastError != null);
		assertTrue(host.shown);
		assertNull(host.lastError);
		String page = shadowOf(host.getWebLoader().webView).getLastLoadDataWithBaseURL().data;
		// The loaded HTML must embed the slot and format given to the constructor.
		assertTrue(page, page.contains("data-slot=\"slot1\" data-format=\"banner\""));
		assertEquals("https://api.calralor.com/mobile/adRequest", host.lastRequestUrl);
	}

	@Test
	public void loadAd_testingUsesSandbox_andBlankSlotOrFormatIsAnInternalError() throws Exception {
		AdHost test = new AdHost(activity(), "slot1", "banner", 5000L);
		test.loadAd(new AdRequest(true));
		await(() -> test.shown);
		// A request built with testing set to true must go to the sandbox address instead of the
		// live one.
		assertEquals("https://sandbox.calralor.com/mobile/adRequest", test.lastRequestUrl);
		// A blank slot (" ") or an empty format is invalid: the host reports INTERNAL_ERROR, never
		// shows, and never builds a request URL.
		for (String[] sf : new String[][] { { " ", "banner" }, { "slot1", "" } }) {
			AdHost host = new AdHost(activity(), sf[0], sf[1], 5000L);
			// loadAd returns a thread here. Joining it settles the error before the await, which
			// then only has to let any posted callback run.
			host.loadAd(new AdRequest(false)).join();
			await(() -> host.lastError != null);
			assertEquals(AdRequestError.INTERNAL_ERROR, host.lastError);
			assertFalse(host.shown);
			assertNull(host.lastRequestUrl);
		}
	}

	/** Records onStatus calls as "code path". */
	static class Statuses implements DownloadCallback {
		final List<String> calls = new ArrayList<>();

		public void onStatus(int code, String path) {
			calls.add(code + " " + path);
		}
	}

	private static NotificationManager nm() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String dir() {
		return RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/Calralor/Download/";
	}

	/**
	 * Served at /apps/game.apk and compared byte for byte with the saved file, so the download
	 * must copy the body exactly.
	 */
	static final byte[] BODY = { 'P', 'K', 3, 4, 0, (byte) 0xff, 10, 13, 0x7f };

	/** A server on this machine that serves BODY at /apps/game.apk and 404 for any other path. */
	static HttpServer apkServer() throws Exception {
		// Port 0 picks a free port; tests read it back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean found = ex.getRequestURI().getPath().equals("/apps/game.apk");
			// For HttpExchange, -1 means no body, so the 404 carries none; the 200 announces
			// BODY's exact length.
			ex.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
			ex.getResponseBody().write(found ? BODY : new byte[0]);
			ex.close();
		});
		server.start();
		return server;
	}

	@Test
	public void start2_notifies_reports512WhileActive_and511WithTheServedFileWhenDone() throws Exception {
		HttpServer server = apkServer();
		Activity act = activity();
		Statuses st = new Statuses();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/game.apk";
		// The id /game comes from the last path segment with its extension removed; the cancel
		// intent and activeTasks both use it.
		DownloadTask task = DownloadTask.start2(url, "Game", "com.example.game", act, st);
		Notification n = shadowOf(nm()).getNotification(task.notificationId);
		assertEquals(android.R.drawable.stat_sys_download, n.icon);
		assertEquals("Game正在下载，请稍候...", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent cancel = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(DownloadManageActivity.class.getName(), cancel.getComponent().getClassName());
		assertEquals("/game", cancel.getStringExtra("appId"));
		assertEquals("typeCancel", cancel.getStringExtra("actType"));
		assertEquals(2, cancel.getIntExtra("type", 0));
		// Waits until the task has registered itself, so the second start2 below duplicates a
		// running download.
		long end = System.currentTimeMillis() + 5000;
		while (!DownloadTask.activeTasks.containsKey("/game") && System.currentTimeMillis() < end)
			Thread.sleep(10);
		// A duplicate start returns null and reports 512 with the target path instead of starting
		// a second download.
		assertNull(DownloadTask.start2(url, "Game", "com.example.game", act, st));
		assertEquals("512 " + dir() + "game.apk", st.calls.get(0));
		// 511 follows once the file is written, which makes exactly two status calls for this
		// download.
		await(() -> st.calls.size() == 2);
		assertEquals("511 " + dir() + "game.apk", st.calls.get(1));
		assertArrayEquals(BODY, Files.readAllBytes(new File(dir() + "game.apk").toPath()));
		assertFalse(DownloadTask.activeTasks.containsKey("/game"));
		// The same notification id is reused for the finished state: done icon, a title ending in
		// 下载完成, and a content intent that installs the APK from its file URI with the
		// package-archive type.
		n = shadowOf(nm()).getNotification(task.notificationId);
		assertEquals(android.R.drawable.stat_sys_download_done, n.icon);
		assertEquals("Game下载完成", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent install = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("file://" + dir() + "game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// A path the server does not have ends in the failure notification, with no file and no status.
		DownloadTask missing = DownloadTask.start2(url.replace("game", "gone"), "Gone", "g", act, st);
		Notification failed = shadowOf(nm()).getNotification(missing.notificationId);
		// Reads flags from the object fetched when the task began, so the task must change that
		// same instance; 16 is Notification.FLAG_AUTO_CANCEL.
		await(() -> failed.flags == 16);
		server.stop(0);
		assertEquals(android.R.drawable.stat_notify_error, failed.icon);
		assertEquals("Gone下载失败", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertFalse(new File(dir() + "gone.apk").exists());
		// Still 2: a failed download reports no status, only the notification.
		assertEquals(2, st.calls.size());
	}

	@Test
	public void start2_urlWithoutExtension_failsInTheNotification() throws Exception {
		Statuses st = new Statuses();
		DownloadTask task = DownloadTask.start2("http://dl.example/apps/plain", "Plain", "p", activity(), st);
		assertEquals("/plain", task.fileName); // its own id, not one shared by every such address
		Notification n = shadowOf(nm()).getNotification(task.notificationId);
		await(() -> n.flags == 16); // set last, on the storage thread
		assertEquals(android.R.drawable.stat_notify_error, n.icon);
		assertEquals("Plain下载失败", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// As with a 404, this failure produces no status callback.
		assertTrue(st.calls.isEmpty());
	}

	@Test
	public void start2_stopsAt999TaskIds() throws Exception {
		// Reaches the private static taskIds map by reflection to fill it without running 999
		// downloads.
		java.lang.reflect.Field f = DownloadTask.class.getDeclaredField("taskIds");
		f.setAccessible(true);
		java.util.Map ids = (java.util.Map) f.get(null);
		List<String> added = new ArrayList<>();
		// Adds keys until the map holds 999 and records only the keys this loop inserted, so the
		// cleanup leaves other entries alone.
		for (int i = 0; ids.size() < 999; i++)
			if (ids.put("/used" + i, 0) == null)
				added.add("/used" + i);
		Statuses st = new Statuses();
		try {
			// With the map full, start2 refuses at once: a null result and a single 513 status
			// with a null path.
			assertNull(DownloadTask.start2("http://dl.example/x/full.apk", "F", null, activity(), st));
		} finally {
			// Runs even if the assertion fails, so a full map cannot break later start2 calls.
			ids.keySet().removeAll(added);
		}
		assertEquals("[513 null]", st.calls.toString());
	}

	@Test
	public void cancelFromNotification_dropsTheTaskAndItsNotification() throws Exception {
		Statuses st = new Statuses();
		DownloadTask task = DownloadTask.start2("http://dl.example/apps/chess.apk", "Chess", "c", activity(), st);
		long end = System.currentTimeMillis() + 5000;
		while (!DownloadTask.activeTasks.containsKey("/chess") && System.currentTimeMillis() < end)
			Thread.sleep(10);
		Notification n = shadowOf(nm()).getNotification(task.notificationId);
		// Creating the activity from the notification's saved intent carries out the cancel that
		// tapping the notification would trigger.
		Robolectric.buildActivity(DownloadManageActivity.class, shadowOf(n.contentIntent).getSavedIntent()).create();
		assertFalse(DownloadTask.activeTasks.containsKey("/chess"));
		assertNull(shadowOf(nm()).getNotification(task.notificationId));
		// Gives the cancelled download time to report; it must not, so calls stays empty.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(st.calls.isEmpty());
	}

	@Test
	public void adWebViewClient_tracksPageStartAndHistory() throws Exception {
		WebViewHolder h = new WebViewHolder(activity());
		// Two history entries put the view past its first page, so back is possible and forward is
		// not.
		shadowOf(h.webView).pushEntryToHistory("http://a.example/1");
		shadowOf(h.webView).pushEntryToHistory("http://a.example/2");
		shadowOf(h.webView).performSuccessfulPageLoadClientCallbacks();
		h.webView.loadUrl("http://a.example/2");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(h.pageStarted);
		assertTrue(h.controls.canGoBack);
		assertFalse(h.controls.canGoForward);
	}
}
