/*
 * Covers the SDK's logcat and file logging, last-known location and bitmap download utilities
 * under Robolectric, writing to a real /sdcard tree. setUp encodes a 3×2 PNG and serves it from a
 * local HttpServer; its request counter, hits, shows how many fetches a call made. tearDown
 * removes what the tests create, and removes /sdcard itself if it was absent before. Each error
 * code reported to the ResultListener is appended to errors, which tests compare with expected
 * code lists.
 */
package com.dorlavo.momark.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.util.Log;

import com.dorlavo.momark.core.ResultListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Logcat and file logging, last known location, bitmap fetch with SD cache, raw stream. */
@RunWith(RobolectricTestRunner.class)
public class DorlavoUtilTest {
	static final File SDCARD = new File("/sdcard");
	/**
	 * Recorded so tearDown deletes /sdcard only when this run created it.
	 */
	private boolean hadSdcard;
	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();
	private byte[] png;
	private final List<Integer> errors = new ArrayList<>();
	/**
	 * Keeps only the code of each reported error, in arrival order.
	 */
	private final ResultListener listener = e -> errors.add(e.getCode());

	@Before
	public void setUp() throws Exception {
		hadSdcard = SDCARD.exists();
		// The 3×2 size is what getBitmap results are checked against.
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		png = bos.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// a path under /gone/ is served once only
			boolean gone = ex.getRequestURI().getPath().startsWith("/gone/") && hits.get() > 0;
			hits.incrementAndGet();
			// For HttpExchange, -1 means no body, so the 404 carries none; the 200 announces png's
			// exact length.
			ex.sendResponseHeaders(gone ? 404 : 200, gone ? -1 : png.length);
			ex.getResponseBody().write(gone ? new byte[0] : png);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() throws Exception {
		server.stop(0);
		// The enabled flag outlives a test, so it is switched back on for the next one.
		Logger.setEnabled(true);
		delete(new File("/sdcard/log/LogInfo.txt"));
		delete(new File("/sdcard/momark/cache"));
		new File("/sdcard/log").delete(); // only when left empty
		new File("/sdcard/momark").delete();
		if (!hadSdcard)
			delete(SDCARD);
	}

	/**
	 * Deletes depth-first, children before their folder; listFiles gives null for a plain file or
	 * a missing path, which ends the recursion.
	 */
	static void delete(File f) {
		File[] kids = f.listFiles();
		if (kids != null)
			for (File k : kids)
				delete(k);
		f.delete();
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + name;
	}

	/**
	 * Maps each Log priority to one letter: type minus 1 indexes the string, so VERBOSE (2) gives
	 * V and ERROR (6) gives E. Index 0 is never reached by a real priority.
	 */
	private static String levels(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			sb.append("?VDIWE".charAt(i.type - 1));
		return sb.toString();
	}

	@Test
	public void log_mapsLevelsToLogcat_andCanBeSilenced() {
		for (int level = 0; level <= 5; level++)
			Logger.log(level, "m" + level);
		Logger.logTagged("own", "x");
		// The six calls at levels 0 to 5 must produce eight entries under the default tag in
		// exactly this priority order, while logTagged writes one INFO entry under its own tag.
		assertEquals("?VDWDWIWE", "?" + levels("dorlavo.momark"));
		assertEquals("I", levels("own"));
		Logger.setEnabled(false);
		Logger.log(4, "gone");
		Logger.logTagged("own", "gone");
		// The counts are unchanged: once disabled, neither call logs anything.
		assertEquals(8, ShadowLog.getLogsForTag("dorlavo.momark").size());
		assertEquals(1, ShadowLog.getLogsForTag("own").size());
	}

	@Test
	public void writeToFile_appendsDatedLines_andRestartsPastOneMegabyte() throws Exception {
		File log = new File("/sdcard/log/LogInfo.txt");
		FileLogger.writeToFile("one");
		FileLogger.writeToFile("two");
		String[] lines = new String(Files.readAllBytes(log.toPath()), "UTF-8").split("\n");
		assertEquals(2, lines.length);
		// Each line holds a date, a time, a space and a tab, then the default tag with the message
		// directly after it.
		assertTrue(lines[1], lines[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \tdorlavo\\.momarktwo"));
		FileWriter w = new FileWriter(log, true);
		// Appends 1,048,576 NUL chars, pushing the file past one megabyte so the next write starts
		// the file over.
		w.write(new char[1024 * 1024]);
		w.close();
		FileLogger.writeToFile("three");
		// After the restart, only the new line remains.
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").matches("[^\n]*three\n"));
		FileLogger.info("not written");
		FileLogger.logAndWrite("user", "not written");
		// Neither info nor logAndWrite adds to the file, though logAndWrite still logs at INFO
		// under the given tag.
		assertFalse(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("not written"));
		assertEquals(Log.INFO, ShadowLog.getLogsForTag("user").get(0).type);
	}

	@Test
	public void phoneLocator_prefersNetworkFix_thenGps_elseLogsNoFix() {
		Context ctx = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		PhoneLocator none = new PhoneLocator(ctx);
		// With no fix from any provider, both coordinates are null and the message below is
		// logged.
		assertNull(none.getLatitude());
		assertNull(none.getLongitude());
		assertEquals("not open GPS device", ShadowLog.getLogsForTag("PhoneLocate.initLocation:").get(0).msg);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1.5, 2.5));
		PhoneLocator gps = new PhoneLocator(ctx);
		assertEquals("1.5", gps.getLatitude());
		assertEquals("2.5", gps.getLongitude());
		// Once both a GPS fix and a network fix are set, the network fix wins.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.25, 120.5));
		PhoneLocator net = new PhoneLocator(ctx);
		assertEquals("30.25", net.getLatitude());
		assertEquals("120.5", net.getLongitude());
	}

	private static Location fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	@Test
	public void getBitmap_fetchesDecodesAndCaches_thenReadsTheCache() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap b = BitmapDownloader.getInstance().getBitmap(url("a.png"), 6, listener);
		assertEquals(3, b.getWidth());
		assertEquals(2, b.getHeight());
		// The first, uncached type 6 call makes two requests to the server and caches the decoded
		// image.
		assertEquals(2, hits.get());
		File cached = new File("/sdcard/momark/cache/a.png");
		assertTrue(cached.length() > 0);
		assertNotNull(BitmapDownloader.getInstance().getBitmap(url("a.png"), 6, listener));
		// The second call is served from /sdcard/momark/cache, so the request count stays at 2.
		assertEquals(2, hits.get());
		assertNotNull(BitmapDownloader.getInstance().getBitmap(url("b.png"), 7, listener));
		// Type 7 returns the bitmap but writes no cache file.
		assertFalse(new File("/sdcard/momark/cache/b.png").exists());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void getBitmap_type5_emptiesAFullCache_andReportsALostSecondFetch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard/momark/cache").mkdirs();
		File old = new File("/sdcard/momark/cache/old.png");
		Files.write(old.toPath(), new byte[2048]);
		int max = CacheConfig.maxCacheSizeMb;
		// A limit of 0 MB makes the cache count as full, so the type 5 fetch below first empties
		// it, removing old.png, and then stores g.png.
		CacheConfig.maxCacheSizeMb = 0;
		try {
			assertNotNull(BitmapDownloader.getInstance().getBitmap(url("g.png"), 5, listener));
		} finally {
			CacheConfig.maxCacheSizeMb = max;
		}
		assertFalse(old.exists());
		assertArrayEquals(png, Files.readAllBytes(new File("/sdcard/momark/cache/g.png").toPath()));

		// With hits at 0, the first request to /gone/h.png succeeds and any later one gets 404.
		// The bitmap still comes back, but the second fetch reports 40008 and nothing is cached.
		hits.set(0);
		String gone = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone/h.png";
		assertNotNull(BitmapDownloader.getInstance().getBitmap(gone, 5, listener));
		assertEquals(List.of(40008), errors);
		assertFalse(new File("/sdcard/momark/cache/h.png").exists());
	}

	@Test
	public void getBitmap_cacheErrorsAndUnmountedStorage() throws Exception {
		// Storage is not marked as mounted yet, so the image is returned but not cached.
		assertNotNull(BitmapDownloader.getInstance().getBitmap(url("c.png"), 6, listener));
		assertFalse(new File("/sdcard/momark/cache/c.png").exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard/momark").mkdirs();
		assertTrue(new File("/sdcard/momark/cache").createNewFile()); // a file where the dir belongs
		// Caching fails on the plain file, yet the bitmap is still returned and code 40008 is
		// reported.
		assertNotNull(BitmapDownloader.getInstance().getBitmap(url("d.png"), 6, listener));
		assertEquals(List.of(40008), errors);
		try {
			// A malformed address throws out of getBitmap instead of being reported as a code.
			BitmapDownloader.getInstance().getBitmap("nota url", 6, listener);
			fail();
		} catch (java.net.MalformedURLException expected) {
		}
	}

	@Test
	public void getInputStream_returnsTheBody_orReports40006And40004() throws Exception {
		InputStream in = BitmapDownloader.getInstance().getInputStream(url("e.png"), listener);
		assertArrayEquals(png, in.readAllBytes());
		in.close();
		// getInputStream reports instead of throwing: 40006 for the malformed address, then 40004
		// once the server is stopped.
		assertNull(BitmapDownloader.getInstance().getInputStream("nota url", listener));
		String dead = url("f.png");
		server.stop(0);
		assertNull(BitmapDownloader.getInstance().getInputStream(dead, listener));
		assertEquals(List.of(40006, 40004), errors);
	}
}
