/*
 * Tests the points wall flow held in AdUtil's static fields: init, add, spend and read of the
 * balance, plus rewards that arrive as broadcasts. Every test starts from setUp, which turns the
 * Qian switch on and initialises the QIAN_PROVIDER_SYDEDOR branch. tearDown finalizes the
 * AppConnect instance and clears the config, because that static state would otherwise carry into
 * the next test. Broadcast rewards can land some time after the broadcast, so tests idle the
 * looper and sleep or poll before reading mHavePoints.
 */
package com.sydedor.AdPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.api.base.data.ConfigData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointsWallTest {
	private Activity activity;
	private Application app;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = RuntimeEnvironment.getApplication();
		ConfigData config = new ConfigData();
		config.setQianSwitch(ConfigData.CONFIG_SWITCH_ON);
		AdUtil.setConfigData(config);
		// -1 is not a balance any call produces, so reading 0 afterwards shows that initAdQian set
		// it.
		AdUtil.mHavePoints = -1;
		AdUtil.initAdQian(activity, AdUtil.QIAN_PROVIDER_SYDEDOR, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
	}

	@After
	public void tearDown() {
		if (AppConnect.instance != null) {
			AppConnect.instance.finalize();
		}
		AdUtil.setConfigData(null);
	}

	private void waitForPoints(float expected) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for up to 10 s while idling the main looper; exact float comparison
		// works because the expected amounts are whole numbers.
		while (AdUtil.mHavePoints != expected && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(expected, AdUtil.mHavePoints, 0f);
	}

	private float balance() {
		// getPoints refreshes mHavePoints from the wallet, which can differ from the value
		// addPoints leaves there.
		AdUtil.getPoints(activity);
		return AdUtil.mHavePoints;
	}

	@Test
	public void walletStartsEmptyAndChangesOnlyByValidCalls() {
		assertEquals(0f, AdUtil.mHavePoints, 0f);
		AppConnect connect = AdUtil.mAppConnectInstance;
		AdUtil.initAdQian(activity, AdUtil.QIAN_PROVIDER_SYDEDOR, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
		// A second initAdQian keeps the existing AppConnect instead of creating a new one.
		assertSame(connect, AdUtil.mAppConnectInstance);

		AdUtil.addPoints(activity, 10.5f);
		// addPoints leaves mHavePoints at the whole part, 10, while the wallet holds 10.5 as
		// getPoints shows; spending 4 then gives 6.5.
		assertEquals(10f, AdUtil.mHavePoints, 0f);
		assertEquals(10.5f, balance(), 0f);
		AdUtil.spendPoints(activity, 4);
		assertEquals(6.5f, AdUtil.mHavePoints, 0f);
		AdUtil.showOffers(activity);
		assertEquals(6.5f, balance(), 0f);

		AdUtil.deInitAdQian(activity);
		assertNull(AppConnect.instance);
	}

	@Test
	public void installedOfferRewardsThroughTheBroadcastLoop() throws Exception {
		Intent started = shadowOf(app).getNextStartedService();
		// initAdQian has started AdsService; creating it by hand lets it register for the
		// broadcasts below.
		assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(AdsService.class).create();

		app.sendBroadcast(new Intent("com.sydedor.AdPublisher.WatchInstall")
				.putExtra("package_name", "com.offer.game").putExtra("receive_amount", "25"));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep and second idle give any delayed reward time to land before the zero balance
		// is checked.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, AdUtil.mHavePoints, 0f);

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.offer.game")));
		waitForPoints(25f);
		assertEquals(25f, balance(), 0f);

		// The same install reported again is no longer pending.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.offer.game")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25f, balance(), 0f);
	}

	@Test
	public void rewardBroadcastCountsOnlyForOwnAppId() throws Exception {
		Intent reward = new Intent("com.sydedor.AdPublish.ActivityAdsApp").setPackage(app.getPackageName())
				.putExtra("currency_name", "积分").putExtra("receive_amount", "5").putExtra("total_amount", "5")
				.putExtra("server_orderid", "1");
		app.sendBroadcast(new Intent(reward).putExtra("app_id", "OTHER_APP"));
		// One copy names another app, and this one has no app_id and a non-numeric total; neither
		// may count.
		app.sendBroadcast(new Intent(reward).putExtra("total_amount", "x"));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(100);
		assertEquals(0f, AdUtil.mHavePoints, 0f);

		// This id matches the one passed to initAdQian only when case is ignored, and it is
		// accepted.
		app.sendBroadcast(new Intent(reward).putExtra("app_id", "your_ad_app_id"));
		waitForPoints(5f);
	}

	@Test
	public void youmiBranchKeepsItsOwnBalance() {
		AdUtil.initAdQian(activity, AdUtil.QIAN_PROVIDER_YOUMI, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
		assertEquals(0f, balance(), 0f);
		AdUtil.addPoints(activity, 3.9f);
		// This branch also truncates, so 3.9 becomes 3, and spending 3 brings the balance to 0.
		assertEquals(3f, balance(), 0f);
		AdUtil.spendPoints(activity, 3);
		AdUtil.showOffers(activity);
		assertEquals(0f, balance(), 0f);
	}
}
