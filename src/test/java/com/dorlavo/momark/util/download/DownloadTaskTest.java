/*
 * Runs DownloadTask against a local HttpServer that returns 10000 bytes of value 7, declaring the
 * length only for paths under /sized/. It checks the progress views and what CompletionListener
 * does when the download ends. Files land in /sdcard/momark, and that folder and /sdcard are
 * removed afterwards only if they were absent before.
 */
package com.dorlavo.momark.util.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlavo.momark.util.FileNameView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/** Download with progress views and the completion handling. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
	private static final File SDCARD = new File("/sdcard"), DIR = new File("/sdcard/momark");
	/**
	 * Recorded so tearDown removes only the folders this test created.
	 */
	private boolean hadSdcard, hadDir;
	private HttpServer server;
	private final byte[] body = new byte[10000];

	@Before
	public void setUp() throws Exception {
		hadSdcard = SDCARD.exists();
		hadDir = DIR.exists();
		DIR.mkdirs();
		Arrays.fill(body, (byte) 7);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean sized = ex.getRequestURI().getPath().startsWith("/sized/");
			// A length of 0 makes HttpExchange send the body chunked, with no Content-Length
			// header; the second test covers that case.
			ex.sendResponseHeaders(200, sized ? body.length : 0);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// The .donsonmomark names are the partial files a download leaves before completion.
		new File(DIR, "app.bin").delete();
		new File(DIR, "app.bin.donsonmomark").delete();
		new File(DIR, "raw.bin.donsonmomark").delete();
		if (!hadDir)
			DIR.delete();
		if (!hadSdcard)
			SDCARD.delete();
	}

	@Test
	public void download_showsProgress_thenCompletesRenamesAndOpensTheFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sized/app.bin";
		FileNameView name = new FileNameView(app);
		DownloadProgressView progress = new DownloadProgressView(app);
		TextView text = new TextView(app);
		DownloadManager manager = new DownloadManager(name);
		DownloadTask t = new DownloadTask(url, name, progress, text);
		// Registering the task under its URL lets the completion handling remove it; the map must
		// be empty afterwards.
		manager.tasks.put(url, t);
		t.setListener(new CompletionListener(manager));
		t.start();
		long end = System.currentTimeMillis() + 10000;
		// Polls until the name view is hidden, idling the main looper so the UI updates posted by
		// the download run.
		while (name.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.GONE, name.getVisibility());
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, text.getVisibility());
		// With a known length, progress reaches 100 and the text reads 100%.
		assertEquals(100, progress.progress);
		assertEquals("100%", text.getText().toString());
		assertArrayEquals(body, Files.readAllBytes(new File(DIR, "app.bin").toPath()));
		assertFalse(new File(DIR, "app.bin.donsonmomark").exists());
		assertTrue(manager.tasks.isEmpty());
		// Completion also shows a toast, refreshes the name view once and opens the file with
		// ACTION_VIEW on its file URI.
		assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, name.refreshCount);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("file:///sdcard/momark/app.bin", open.getDataString());
	}

	@Test
	public void download_withoutContentLength_neverCompletes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FileNameView name = new FileNameView(app);
		DownloadTask t = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/raw.bin", name,
				new DownloadProgressView(app), new TextView(app));
		boolean[] started = new boolean[2];
		t.setListener(new DownloadListener() {
			public void onStart() {
				started[0] = true;
			}

			public void onComplete(DownloadTask task) {
				started[1] = true;
			}
		});
		t.start();
		// About 500 ms of idling is enough for onStart, but onComplete must still not have run,
		// which leaves the name view visible.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(started[0]);
		assertFalse(started[1]);
		assertEquals(View.VISIBLE, name.getVisibility());
	}
}
