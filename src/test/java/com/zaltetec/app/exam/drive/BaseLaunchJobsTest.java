/*
 * Launches the main activity against the HTTP server that StandIn.start provides and checks the
 * background jobs it triggers. These are the config fetch, offers setup, login with a start
 * upload, banner placement in FaceActivity, and the optional and mandatory update dialogs. Each
 * test configures the server before launching, then polls with await because the jobs finish off
 * the main thread. setUp and tearDown give every test a fresh server, mounted external storage and
 * reset ad state, and the activity is destroyed before the server stops.
 */
package com.zaltetec.app.exam.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIn.await;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrorio.AdViewLayout;
import com.zaltetec.api.base.AdUtil;
import com.zaltetec.api.base.IsFree;
import com.zaltetec.api.base.WorkBase;
import com.zaltetec.app.exam.drive.function.FaceActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.BaseServer;
import standin.StandIn;

/** Config fetch, banner, login with start upload, and update check as the main screen starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BaseLaunchJobsTest {

	/**
	 * Created in setUp for each test and stopped last in tearDown.
	 */
	private BaseServer server;
	private Application app;
	/**
	 * Kept so tearDown can drive the activity through pause, stop and destroy; it stays null if a
	 * test fails before launch.
	 */
	private ActivityController<ExamSeriesActivity> launch;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		app = RuntimeEnvironment.getApplication();
		// Set before each launch so code that checks the storage state sees a mounted card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandIn.resetAds();
	}

	@After
	public void tearDown() {
		if (launch != null) {
			// Finishing the lifecycle first lets onDestroy run while the server is still up.
			launch.pause().stop().destroy();
		}
		server.stop();
	}

	private ExamSeriesActivity launch() {
		launch = Robolectric.buildActivity(ExamSeriesActivity.class).setup();
		return launch.get();
	}

	@Test
	public void launchFetchesConfigInitsOffersLogsInAndShowsBanners() throws Exception {
		// Config 1 carries extension1 = 3 and extension3 = 2, which the asserts below expect in
		// IsFree.MAX_FREE_NUM and IsFree.FIRST_PRENSENTED_NUM.
		server.setConfig(1, "extension1", 3);
		server.setConfig(1, "extension3", 2);
		ExamSeriesActivity main = launch();
		// Waits for three independent jobs: offers switched on, exactly one start upload counted
		// under key 1, and the class view set.
		await(() -> AdUtil.isOfferOn(main) && server.getStartCount(1) == 1 && main.largeClass != null);
		assertEquals(3, IsFree.MAX_FREE_NUM);
		assertEquals(2, IsFree.FIRST_PRENSENTED_NUM);
		assertNotNull(AdUtil.mAppConnectInstance);
		// A positive USER_ID in the USER preferences shows the login stored an id.
		assertTrue(app.getSharedPreferences("USER", Context.MODE_PRIVATE).getInt("USER_ID", 0) > 0);

		Intent open = new Intent(app, FaceActivity.class);
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, open).setup().get();
		// Two banners are expected: one inside myAdLayout and one appended as the last child of
		// the content root.
		LinearLayout adLayout = (LinearLayout) face.findViewById(R$id.myAdLayout);
		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof AdViewLayout);
		ViewGroup content = (ViewGroup) face.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdViewLayout);

		// Switching the banner off in the cached config and rebuilding the screen must leave
		// myAdLayout empty, so the switch is read each time the screen is created.
		AdUtil.getConfigData().setBannerSwitch(0);
		face = Robolectric.buildActivity(FaceActivity.class, open).setup().get();
		assertEquals(0, ((LinearLayout) face.findViewById(R$id.myAdLayout)).getChildCount());
	}

	@Test
	public void optionalUpdateDownloadsApkAndAsksToInstall() throws Exception {
		// Latest version 2 with no minimum version makes the update prompt optional.
		server.setLatestVersion(1, 2, "2.0");
		launch();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
		// The negative button starts the download; the test then waits for the ACTION_VIEW install
		// intent that follows it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 升级
		await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The apk must sit at the work base path named after the package and hold more than 2048
		// bytes, and its progress notification must be gone.
		File apk = new File(WorkBase.getWorkBasePath(app) + app.getPackageName() + ".apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 2048);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size()); // progress notification cancelled
	}

	@Test
	public void mandatoryUpdateSkipClosesTheApp() throws Exception {
		// A minimum version of 2 makes the same update mandatory, so the dialog title differs and
		// declining must finish the main activity.
		server.setLatestVersion(1, 2, "2.0");
		server.setMinVersion(1, 2);
		ExamSeriesActivity main = launch();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("必须升级提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 下次再说
		// Idling runs the main-thread work queued by the click before the finishing check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
