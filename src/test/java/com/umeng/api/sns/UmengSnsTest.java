/*
 * Tests the share popup's platform buttons and the task that fetches default share messages;
 * shared settings live in static fields of SnsParams and UMSnsService. The popup test clicks a
 * button, then polls the main looper until the share has started, because the start arrives
 * through shareHandler. The message test runs DefaultMessagesTask on its own thread and joins it
 * before reading the map.
 */
package com.umeng.api.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.umeng.api.common.SnsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Platform pick in the share popup, and the default-message fetch. */
@RunWith(RobolectricTestRunner.class)
public class UmengSnsTest {

	@Test
	public void pickPlatform_startsThatShare_andClosesThePopup() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		UMSnsService.shareHandler = new ShareHandler(); // on this (main) looper: DefaultMessagesTask may have loaded UMSnsService on its own thread
		SnsParams.context = act;
		SnsParams.USINGTEMPLATE = true;
		// The counter is read first because earlier work in the same JVM may already have run the
		// template; only the one extra run is asserted.
		int runs = UMSnsService.templateRuns;
		AlertDialog popup = new AlertDialog.Builder(act).setPositiveButton("RENR", null).setNegativeButton("SINA", null)
				.setNeutralButton("TENC", null).show();
		UMSnsService.shareDialog = popup;
		ShareClickListener click = new ShareClickListener(act);
		for (int w : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL })
			popup.getButton(w).setOnClickListener(click);
		Button sina = popup.getButton(DialogInterface.BUTTON_NEGATIVE);
		// The click sets SnsParams.TO at once and makes that button unclickable before the share
		// starts.
		sina.performClick();
		assertEquals(UMSnsService.SHARE_TO.SINA, SnsParams.TO);
		assertFalse(sina.isClickable());
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s until the share has started.
		while (UMSnsService.started != UMSnsService.SHARE_TO.SINA && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(UMSnsService.SHARE_TO.SINA, UMSnsService.started);
		assertFalse(popup.isShowing());
		assertEquals(runs + 1, UMSnsService.templateRuns);
		// Only the clicked button is made unclickable; the others stay clickable.
		assertTrue(popup.getButton(DialogInterface.BUTTON_POSITIVE).isClickable());
	}

	@Test
	public void defaultMessages_storedForAnAppKey_noneWithoutOne() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Map map = new HashMap();
		SnsParams.APPKEY = "key1";
		Thread t = new Thread(new DefaultMessagesTask(map, act));
		t.start();
		t.join();
		// The stored JSON holds the app key that the task read from SnsParams.APPKEY.
		assertEquals("{\"appkey\":\"key1\"}", map.get("default_messages"));
		Map empty = new HashMap();
		// A key of only whitespace counts as no key, so the map stays empty.
		SnsParams.APPKEY = " ";
		t = new Thread(new DefaultMessagesTask(empty, act));
		t.start();
		t.join();
		assertTrue(empty.isEmpty());
	}
}
