package com.zaltetec.app.exam.drive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.app.exam.drive.ExamSeriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/** A11, the app's part: an offered update downloads with a progress notification, then asks to install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {

	private static Object field(Object o, String name) throws Exception {
		Field f = ExamSeriesActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void upgradeDownloadsWithNotificationThenStartsTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", ex -> {
			byte[] body = new byte[5000];
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			ExamSeriesActivity a = Robolectric.buildActivity(ExamSeriesActivity.class).setup().get();
			// The objects onCreate hands to the API (M2).
			Notification notification = (Notification) field(a, "notification");
			ZaltetecBaseAPI api = new ZaltetecBaseAPI(a, (NotificationManager) field(a, "notificationManager"),
					notification, (Intent) field(a, "launchIntent"));
			UpdateData data = new UpdateData();
			data.setFlag(1);
			data.setDesc("新题库");
			data.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
			new UpdateResultListener(api).onUpdate(1, data);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			Intent install = null;
			long end = System.currentTimeMillis() + 30000;
			while (install == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				SystemClock.sleep(20);
				install = shadowOf(a).getNextStartedActivity();
			}
			assertNotNull(install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(install.getData().getPath().endsWith("com.zaltetec.app.exam.drive.apk"));
			assertEquals("更新100.00%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(0, shadowOf((NotificationManager) field(a, "notificationManager")).size());
		} finally {
			server.stop(0);
		}
	}
}
