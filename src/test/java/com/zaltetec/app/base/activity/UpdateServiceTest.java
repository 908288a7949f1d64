/*
 * Follows the self-update path. Creating BaseService checks the server and starts UpdateActivity
 * as a new task; its dialog then either downloads the newer APK and starts the installer, or
 * records the skipped version and finishes. setUp makes 2 the latest version for app 1 and mounts
 * external storage, so the download lands under WorkBase's path.
 */
package com.zaltetec.app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIn.await;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zaltetec.api.base.WorkBase;
import com.zaltetec.api.base.data.UpdateData;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.BaseServer;
import standin.StandIn;

/** Self-update: BaseService -> UpdateActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	private BaseServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		server.setLatestVersion(1, 2, "2.0");
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds the screen from the very intent the service sent, so it carries the update data the
	 * service chose. FLAG_ACTIVITY_NEW_TASK is needed because a Service context starts it.
	 */
	private UpdateActivity startServiceAndOpenScreen() throws Exception {
		Robolectric.buildService(BaseService.class).create();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}

	/**
	 * Idling after the click lets handlers the button posted to the main looper run before the
	 * caller asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceOffersUpdateThenDownloadsAndInstalls() throws Exception {
		UpdateActivity screen = startServiceAndOpenScreen();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ExamDrive[2.0]更新提示", shadowOf(dialog).getTitle().toString());
		assertEquals("题库更新，加载更快。", shadowOf(dialog).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE); // 马上升级
		// Waits until the screen has finished and the install intent has been started. The
		// progress bar's max equals the update size, and the saved file has exactly that many
		// bytes.
		await(() -> screen.isFinishing() && shadowOf(app).peekNextStartedActivity() != null);
		assertFalse(screen.progressDialog.isShowing());
		assertEquals(screen.updateData.getSize(), screen.progressBar.getMax());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		String path = install.getData().getPath();
		assertTrue(install.getDataString().startsWith("file://" + WorkBase.getWorkBasePath(app)));
		assertEquals(screen.updateData.getSize(), new File(path).length());
		assertEquals(BaseService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void skipRemembersVersionCancelAndDownloadErrorLeave() throws Exception {
		UpdateActivity screen = startServiceAndOpenScreen();
		click(AlertDialog.BUTTON_NEGATIVE); // 稍后升级
		assertTrue(screen.isFinishing());
		// Declining stores version code 2 in the service's preferences. A second service run,
		// given about a second of idling, then starts nothing.
		assertEquals(2, app.getSharedPreferences(BaseService.PREFERENCE_NAME, 0).getInt(BaseService.VERSION_CODE, 0));
		Robolectric.buildService(BaseService.class).create();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(shadowOf(app).getNextStartedActivity()); // skipped version not offered again

		// Reuses the update data in a fresh intent. Cancelling the dialog finishes the screen.
		// With the URL pointed at port 1, confirming also ends in a finished screen, with the
		// progress dialog closed and no installer started.
		UpdateData data = (UpdateData) screen.getIntent().getSerializableExtra(UpdateActivity.INTENT_KEY_UPDATE_DATA);
		Intent again = new Intent(app, UpdateActivity.class).putExtra(UpdateActivity.INTENT_KEY_UPDATE_DATA, data);
		UpdateActivity cancelled = Robolectric.buildActivity(UpdateActivity.class, again).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.isFinishing());

		data.setUrl("http://localhost:1/download/1-2.apk");
		again.putExtra(UpdateActivity.INTENT_KEY_UPDATE_DATA, data);
		UpdateActivity failed = Robolectric.buildActivity(UpdateActivity.class, again).setup().get();
		click(AlertDialog.BUTTON_POSITIVE);
		await(failed::isFinishing);
		assertFalse(failed.progressDialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
