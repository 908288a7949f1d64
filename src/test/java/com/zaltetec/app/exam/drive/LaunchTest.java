package com.zaltetec.app.exam.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.function.FaceActivity;
import com.zaltetec.app.exam.drive.model.LargeClassInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;

import standin.BaseServer;
import standin.JuAdServer;

/**
 * The launch: starts the manifest's launcher activity as a user does, with the maker's server and the ad
 * server stand-ins running, waits for loading to end, saves screenshots under target/ and prints the screens'
 * texts. It is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchTest {

	private static BaseServer server;
	private static com.sun.net.httpserver.HttpServer adServer;

	@BeforeClass
	public static void startServers() throws Exception {
		server = new BaseServer();
		server.start(0);
		System.setProperty("zaltetec.server", server.getBaseUrl());
		try {
			adServer = JuAdServer.start(80);
		} catch (BindException alreadyRunning) {
			// another test of this JVM keeps the ad server on port 80
		}
	}

	@AfterClass
	public static void stopServers() {
		server.stop();
		if (adServer != null) {
			adServer.stop(0);
		}
	}

	@Test
	public void launcherShowsMainScreenWithClassesFromShippedDatabase() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zaltetec.app.exam.drive");
		assertEquals(ExamSeriesActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<ExamSeriesActivity> controller = Robolectric.buildActivity(ExamSeriesActivity.class, launch).setup();
		ExamSeriesActivity main = controller.get();
		for (int i = 0; i < 1000 && main.largeClass == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, main.loadingLayout.getVisibility());
		assertEquals(View.VISIBLE, main.largeClass.getVisibility());
		assertEquals(View.VISIBLE, main.shouZhi.getVisibility());
		assertTrue(main.shouZhi.getBackground() instanceof AnimationDrawable);
		assertEquals(1, main.largeClasses.size());
		LargeClassInfo car = (LargeClassInfo) main.largeClasses.get(0);
		assertEquals("小车", car.getName());
		assertEquals("45", car.getTime());
		show("main", main.getWindow().getDecorView());

		// The user picks the only class; the tab host opens on the chapters tab with its banner.
		ExamSeriesActivity.largeClassId = null; // other tests of this JVM leave the class set
		ExamSeriesActivity.time = 0;
		long now = SystemClock.uptimeMillis();
		main.largeClass.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.INVISIBLE, main.shouZhi.getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
		main.largeClass.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("face"));
		assertEquals("1", ExamSeriesActivity.largeClassId);
		assertEquals(45, ExamSeriesActivity.time);
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, next).setup().get();
		// The banner (server config banner_switch 1) loads its ad from the ad-server stand-in.
		ViewGroup banner = (ViewGroup) face.findViewById(R$id.myAdLayout);
		for (int i = 0; i < 1000 && adPage(banner) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(adPage(banner).contains("AD YOUR_AD_SDK_KEY"));
		System.out.println("Banner ad page: " + adPage(banner));
		// A web view draws nothing under Robolectric: the rotation's next network (30 s on) shows in the screenshot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(show("face", face.getWindow().getDecorView()).isEmpty());
		controller.destroy(); // onDestroy releases the points wall that the fetched config started
	}

	/** The HTML page that the banner's JuAd web view shows, or null before it has one. */
	private static String adPage(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null ? null
					: shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String page = adPage(((ViewGroup) view).getChildAt(i));
			if (page != null) {
				return page;
			}
		}
		return null;
	}

	/** Saves the screen as target/screen-NAME.png and prints its texts; returns them. */
	private static String show(String name, View root) throws Exception {
		int width = root.getWidth() > 0 ? root.getWidth() : 720;
		int height = root.getHeight() > 0 ? root.getHeight() : 1280;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "screen-" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Screen " + name + " saved to " + file.getPath() + "; texts: [" + texts + "]");
		return texts.toString();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
