/*
 * Drives AdUtil's gate methods with a ConfigData built from four values and checks the code
 * isDirectOpen3 returns in each state. It also covers how points, install-day gifts, the daily
 * quota and the points dialog interact. AdUtil keeps static state, so setUp resets the ads, the
 * pay listener and the points, and tearDown finalizes and drops the provider instance. The daily
 * quota lives in isfree.db, which one test edits directly to move into a new day.
 */
package com.zaltetec.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.base.api.R$id;

import standin.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Points routing and the content gate: the rules stay in force as written. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

	private Activity act;

	@Before
	public void setUp() throws Exception {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// AdUtil's static fields outlive a test, so they are reset before each one.
		StandIn.resetAds();
		AdUtil.setPayListener(null);
		AdUtil.mHavePoints = 0;
	}

	@After
	public void tearDown() {
		// Finalizes the instance that initAdQian created and clears the static reference, so the
		// next test starts uninitialized.
		if (AdUtil.mAppConnectInstance != null) {
			AdUtil.mAppConnectInstance.finalize();
			AdUtil.mAppConnectInstance = null;
		}
	}

	/**
	 * Maps the four arguments onto qianSwitch, extension1, extension2 and extension3, in that
	 * order.
	 */
	private static ConfigData config(int qian, int max, int points, int gifts) {
		ConfigData c = new ConfigData();
		c.setQianSwitch(qian);
		c.setExtension1(max);
		c.setExtension2(points);
		c.setExtension3(gifts);
		return c;
	}

	/**
	 * Sets a config with qianSwitch 1, then initializes the SYDEDOR provider, in that order, as
	 * the tests do throughout.
	 */
	private void live(int max, int points, int gifts) {
		AdUtil.setConfigData(config(1, max, points, gifts));
		AdUtil.initAdQian(act, AdUtil.QIAN_PROVIDER_SYDEDOR, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
	}

	@Test
	public void gateOpensOnlyWhenOffNotInitializedNoCostOrFailing() {
		// Before any config, and again with a config but without initAdQian, the gate returns 4
		// and offers stay off.
		assertEquals(4, AdUtil.isDirectOpen3(act, "a", 1, 5));
		AdUtil.setConfigData(config(1, 0, 1, 0));
		assertEquals(4, AdUtil.isDirectOpen3(act, "a", 1, 5)); // not initialized
		assertFalse(AdUtil.isOfferOn(act));

		// Putting CONFIGXXXNO = 0 into the app's manifest metadata opens the gate and keeps offers
		// off, even after initialization. The key is removed again so the later steps are
		// unaffected.
		Bundle meta = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
				.applicationInfo.metaData;
		meta.putInt("CONFIGXXXNO", 0);
		AdUtil.initAdQian(act, AdUtil.QIAN_PROVIDER_SYDEDOR, "k", "s");
		assertTrue(AdUtil.isDirectOpen(act, "a", 1, 5));
		assertFalse(AdUtil.isOfferOn(act));
		meta.remove("CONFIGXXXNO");

		// qianSwitch 0 returns 4 even after initialization.
		AdUtil.setConfigData(config(0, 0, 1, 0));
		AdUtil.initAdQian(act, AdUtil.QIAN_PROVIDER_SYDEDOR, "k", "s");
		assertEquals(4, AdUtil.isDirectOpen3(act, "a", 1, 5));
		assertFalse(AdUtil.isOfferOn(act));

		// With qianSwitch 1 and initialization, offers turn on. From here the returned code
		// depends on extension2 and on the name passed in.
		live(0, 0, 0);
		assertTrue(AdUtil.isOfferOn(act));
		assertEquals(3, AdUtil.isDirectOpen3(act, "a", 1, 5)); // server cost 0
		live(0, 1, 0);
		assertEquals(5, AdUtil.isDirectOpen3(act, null, 1, 5)); // fails open
		assertTrue(AdUtil.isDirectOpen(act, (String) null, 1, 5));
		assertEquals(0, AdUtil.isDirectOpen3(act, "a", 1, 5));
	}

	@Test
	public void installDayGiftsThenDailyQuotaThenPointsDialog() {
		// live(1, 2, 2) sets IsFree's static counts: MAX_FREE_NUM from extension1 and
		// FIRST_PRENSENTED_NUM from extension3.
		live(1, 2, 2);
		assertEquals(2, IsFree.FIRST_PRENSENTED_NUM);
		assertEquals(1, IsFree.MAX_FREE_NUM);
		// Names "a" and "b" use the two gifts, and the repeat of "a" passes as well. Then "c"
		// passes on the daily quota of one, and "d" is refused.
		assertEquals(2, AdUtil.isDirectOpen3(act, "a", 1, 5)); // gifts
		assertEquals(2, AdUtil.isDirectOpen3(act, "b", 1, 5));
		assertEquals(2, AdUtil.isDirectOpen3(act, "a", 1, 5));
		assertEquals(2, AdUtil.isDirectOpen3(act, "c", 1, 5)); // daily quota
		assertEquals(0, AdUtil.isDirectOpen3(act, "d", 0, 100)); // server's cost and cap win

		// The refused open left an offer dialog showing zero points. With no pay listener the
		// alipay view is gone, and clicking the operate view closes the dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView desc = (TextView) dialog.findViewById(R$id.offer_desc);
		assertTrue(desc.getText().toString().startsWith("您目前积分为：0分，余额不足"));
		assertEquals(View.GONE, dialog.findViewById(R$id.offer_alipay).getVisibility());
		dialog.findViewById(R$id.offer_operate).performClick();
		assertFalse(dialog.isShowing());

		assertFalse(AdUtil.isDirectOpen2(act, "d", 1, 5));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog()); // no dialog from isDirectOpen2

		// Once a pay listener is set, isDirectOpen shows a new dialog with the alipay view
		// visible. Clicking it hands the current Activity to the listener and adds no points.
		List<Activity> paid = new ArrayList<Activity>();
		AdUtil.setPayListener(paid::add);
		assertFalse(AdUtil.isDirectOpen(act, "d", 1, 5));
		AlertDialog payDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, payDialog);
		assertEquals(View.VISIBLE, payDialog.findViewById(R$id.offer_alipay).getVisibility());
		payDialog.findViewById(R$id.offer_alipay).performClick();
		assertEquals(1, paid.size());
		assertSame(act, paid.get(0));
		assertEquals(0f, AdUtil.mHavePoints, 0f);
	}

	@Test
	public void pointsSpentOnlyAboveCostPaidStaysAndQuotaResetsDaily() {
		// With no gifts, "a" takes the daily quota and "b" is refused until the points exceed the
		// cost of 2. With 3 points "b" passes, which leaves 1.
		live(1, 2, 0);
		assertEquals(2, AdUtil.isDirectOpen3(act, "a", 1, 5));
		assertEquals(0, AdUtil.isDirectOpen3(act, "b", 1, 5));
		AdUtil.addPoints(act, 2);
		AdUtil.showOffers(act); // adds nothing
		assertEquals(0, AdUtil.isDirectOpen3(act, "b", 1, 5)); // 2 is not above 2
		AdUtil.addPoints(act, 1);
		assertEquals(1, AdUtil.isDirectOpen3(act, "b", 1, 5));
		// getPoints refreshes mHavePoints from the provider: 3 added minus the cost of 2 leaves 1.
		AdUtil.getPoints(act);
		assertEquals(1f, AdUtil.mHavePoints, 0f);
		assertEquals(2, AdUtil.isDirectOpen3(act, "b", 1, 5)); // paid once

		// Back-dating every efectdate row makes the next call see a new day, so the quota is
		// granted again. After that "a" is refused, while "b", already paid, still passes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(act.getDatabasePath("isfree.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update efectdate set efectdate = '2000-01-01'");
		db.close();
		assertEquals(2, AdUtil.isDirectOpen3(act, "c", 1, 5)); // new day, new quota
		assertEquals(0, AdUtil.isDirectOpen3(act, "a", 1, 5));
		assertEquals(2, AdUtil.isDirectOpen3(act, "b", 1, 5));

		// After the switch to JUZI, adding 5 points and refreshing leaves the cached points at 1.
		AdUtil.initAdQian(act, AdUtil.QIAN_PROVIDER_JUZI, "k", "s"); // provider 3: no-ops
		AdUtil.addPoints(act, 5);
		AdUtil.getPoints(act);
		assertEquals(1f, AdUtil.mHavePoints, 0f);
	}
}
