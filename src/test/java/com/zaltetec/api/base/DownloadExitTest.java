/*
 * Runs DownloadFile, the WorkBase path choice and the UserLogout exit dialogs under Robolectric,
 * against a local HTTP server that StandIn.start() opens for each test. Each test constructs a
 * DownloadFile and calls nothing else on it. A Listener.DownloadListener appends every callback to
 * the events list, and StandIn.await waits until the last event is terminal before the whole
 * sequence is checked. External storage is marked mounted before each test, so downloads land in
 * the SD-card work folder.
 */
package com.zaltetec.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIn.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltetec.api.base.data.AppData;
import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.base.api.R$id;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import standin.BaseServer;
import standin.StandIn;

/** Exit dialog, generic download, storage paths. */
@RunWith(RobolectricTestRunner.class)
public class DownloadExitTest {

	private BaseServer server;
	private Activity act;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Assigned only after the DownloadFile constructor returns, yet read from the progress
	 * callback to stop the transfer.
	 */
	private DownloadFile download;
	/**
	 * When true, the first progress callback asks the download to quit, which turns the run into a
	 * break.
	 */
	private boolean quitOnFirstChunk;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Records callbacks in order as strings: "start <size>", each percent text, then "ok <path>",
	 * "break" or "error".
	 */
	private final Listener.DownloadListener recorder = new Listener.DownloadListener() {
		public void onDownloadStart(int size) {
			events.add("start " + size);
		}

		public void onDownloadProgress(int total, int downloaded, String percent) {
			events.add(percent);
			if (quitOnFirstChunk) {
				// Progress can arrive before the constructor call has returned and the field has
				// been assigned, so the callback yields until download is non-null.
				while (download == null) {
					Thread.yield();
				}
				download.setQuitDownload(true);
			}
		}

		public void onDownloadOk(String filePath) {
			events.add("ok " + filePath);
		}

		public void onDownloadBreak() {
			events.add("break");
		}

		public void onDownloadError() {
			events.add("error");
		}
	};

	/**
	 * Returns an empty string while no event has arrived, so polling conditions can call it from
	 * the very start.
	 */
	private String last() {
		return events.isEmpty() ? "" : events.get(events.size() - 1);
	}

	@Test
	public void downloadWritesFileWithProgressThenOk() throws Exception {
		String url = server.getBaseUrl() + "download/1-1.apk";
		download = new DownloadFile(act, url, "app.apk", recorder);
		// Waits for either terminal outcome, so a failed download shows up as a wrong assertion
		// rather than as a timeout.
		await(() -> last().startsWith("ok") || last().equals("error"));
		String path = WorkBase.getWorkBasePath(act) + "app.apk";
		assertEquals("ok " + path, last());
		File file = new File(path);
		// The start event carries the size announced before the transfer, which must equal the
		// saved file's length. The event just before ok must read 100.00%.
		assertEquals("start " + file.length(), events.get(0));
		assertTrue(events.size() > 3); // several 2048-byte chunks
		assertEquals("100.00%", events.get(events.size() - 2));
		// Reading the file as a zip and finding app.txt shows the bytes were stored intact, not
		// just the right count of them.
		try (ZipFile zip = new ZipFile(file)) {
			assertTrue(zip.getEntry("app.txt") != null);
		}

		// a reply without Content-Length: the whole body, then ok
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A response length of 0 makes the JDK server send a chunked body with no Content-Length;
		// 5000 zero bytes are then written.
		chunked.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[5000]);
			ex.close();
		});
		chunked.start();
		events.clear();
		try {
			new DownloadFile(act, "http://127.0.0.1:" + chunked.getAddress().getPort() + "/a.apk", "n.apk", recorder);
			await(() -> last().startsWith("ok") || last().equals("error"));
		} finally {
			chunked.stop(0);
		}
		// Without a length, the start event reports -1, yet the whole 5000-byte body is still
		// saved and ok follows.
		assertEquals("start -1", events.get(0));
		assertEquals("ok " + WorkBase.getWorkBasePath(act) + "n.apk", last());
		assertEquals(5000, new File(WorkBase.getWorkBasePath(act) + "n.apk").length());
	}

	@Test
	public void downloadQuitWrongUrlAndMissingFileFail() throws Exception {
		// The first progress callback sets quit, so the run ends in break and the partial file
		// does not remain.
		quitOnFirstChunk = true;
		download = new DownloadFile(act, server.getBaseUrl() + "download/1-1.apk", "part.apk", recorder);
		await(() -> last().equals("break"));
		assertFalse(new File(WorkBase.getWorkBasePath(act) + "part.apk").exists());

		quitOnFirstChunk = false;
		events.clear();
		// Both an unknown file on the server and an unreachable port end in error, and the
		// connection failure produces no "start -1" event.
		new DownloadFile(act, server.getBaseUrl() + "download/1-9.apk", "x.apk", recorder);
		await(() -> last().equals("error"));
		events.clear();
		new DownloadFile(act, "http://localhost:1/download/1-1.apk", "x.apk", recorder);
		await(() -> last().equals("error"));
		assertFalse(events.contains("start -1"));
	}

	@Test
	public void workBaseUsesSdCardPackageFolderElseDataDir() {
		// With storage mounted, the work path is <external dir>/<package>/files/ and the directory
		// exists. Once storage is removed, the SD-card path is null and the work path falls back
		// to /data/data/<package>/files/.
		String sd = Environment.getExternalStorageDirectory().getPath();
		String path = WorkBase.getWorkBasePath(act);
		assertEquals(sd + "/" + act.getPackageName() + "/files/", path);
		assertTrue(new File(path).isDirectory());
		assertEquals(path, WorkBase.getSDCardWorkBasePath(act));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(WorkBase.getSDCardWorkBasePath(act));
		assertEquals("/data/data/" + act.getPackageName() + "/files/", WorkBase.getWorkBasePath(act));
	}

	@Test
	public void exitDialogPlainThenWithRecommendedApp() throws Exception {
		List<String> clicks = new ArrayList<String>();
		// The three callbacks record which dialog action ran: after the looper is idled, the
		// neutral button has run the middle one and the positive button the left one.
		UserLogout.exitApplication(act, d -> clicks.add("left"), d -> clicks.add("middle"), d -> clicks.add("right"));
		AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出提示", shadowOf(plain).getTitle().toString());
		assertEquals("确定要退出？", shadowOf(plain).getMessage().toString());
		assertEquals("点错了", plain.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("更多", plain.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		plain.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[middle, left]", clicks.toString());

		List<AppData> recommended = new ArrayList<AppData>();
		// With no app stored, the listener form of exitApplication hands null to the listener.
		UserLogout.exitApplication(act, recommended::add);
		assertNull(recommended.get(0));

		new BaseDao(act).findApp(1); // creates the database
		// Builds a row for app 1 in app_data of zaltetec_base.db, holding an 8x8 PNG icon and a
		// description with HTML tags; the dialog later shows that text with the tags removed.
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		icon.eraseColor(0xff3366cc);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		icon.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues v = new ContentValues();
		v.put("app_id", 1);
		v.put("name", "Quiz");
		v.put("pkg", "org.example.quiz");
		v.put("app_desc", "<b>好玩</b>的测验");
		v.put("icon", png.toByteArray());
		SQLiteDatabase db = act.openOrCreateDatabase("zaltetec_base.db", 0, null);
		db.insert("app_data", null, v);
		// With extension4 switched on in AdUtil's config, the next exit dialog shows the stored
		// app. The finally block clears the config again for later code.
		ConfigData config = new ConfigData();
		config.setExtension4(ConfigData.CONFIG_SWITCH_ON);
		AdUtil.setConfigData(config);
		try {
			UserLogout.exitApplication(act, d -> clicks.add("left"), null, d -> clicks.add("right"));
		} finally {
			AdUtil.setConfigData(null);
		}
		AlertDialog rich = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("猜你喜欢", shadowOf(rich).getTitle().toString());
		assertEquals("好玩的测验", ((TextView) rich.findViewById(R$id.exit_text)).getText().toString());
		assertEquals(View.VISIBLE, rich.findViewById(R$id.exit_img).getVisibility());
		rich.findViewById(R$id.exit_layout).performClick();
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals("market://details?id=org.example.quiz", market.getDataString());
		shadowOf(act.getApplication()).checkActivities(true); // no app store installed
		rich.findViewById(R$id.exit_layout).performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
		// In this dialog the negative button runs the third callback; the middle callback passed
		// as null adds nothing.
		rich.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[middle, left, right]", clicks.toString());

		// The listener now receives the stored app, appended after the earlier null.
		UserLogout.exitApplication(act, recommended::add);
		assertEquals("org.example.quiz", recommended.get(1).getPkg());
		assertSame(null, recommended.get(0));
	}
}
