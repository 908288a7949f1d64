/*
 * Checks the main screen's licence-class picker and the first BACK press. launch polls until the
 * class view is set, because loading finishes off the main thread, and touch sends a down/up pair
 * that counts as a tap. The chosen class, its time and the back flags are static fields of
 * ExamSeriesActivity. For that reason resetBack clears the back flags after every test, so no test
 * inherits another's state.
 */
package com.zaltetec.app.exam.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zaltetec.app.exam.drive.function.FaceActivity;
import com.zaltetec.app.exam.drive.model.LargeClassInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The licence-class picker and the first BACK (LaunchTest takes the launch and the only class). */
@RunWith(RobolectricTestRunner.class)
public class ExamSeriesActivityTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void resetBack() {
		// These flags are static and would otherwise carry over to the next test's activity.
		ExamSeriesActivity.backPressed = false;
		ExamSeriesActivity.exitTimerExpired = false;
	}

	static ExamSeriesActivity launch() {
		ExamSeriesActivity a = Robolectric.buildActivity(ExamSeriesActivity.class).setup().get();
		// Waits at most 30 seconds, idling the main looper every 20 ms so posted results can set
		// largeClass.
		long end = System.currentTimeMillis() + 30000;
		while (a.largeClass == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		assertNotNull("main screen loaded", a.largeClass);
		return a;
	}

	/**
	 * A down and an up 50 ms apart at point 5,5 make a tap.
	 */
	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void withTwoClassesThePickerChoosesTheTappedOne() {
		ExamSeriesActivity a = launch();
		List classes = new ArrayList();
		String[][] rows = { { "1", "小车", "45" }, { "2", "货车", "60" } };
		for (String[] r : rows) {
			LargeClassInfo info = new LargeClassInfo();
			info.setId(r[0]);
			info.setName(r[1]);
			info.setTime(r[2]);
			classes.add(info);
		}
		// Replacing the loaded list with two classes makes a tap open the picker instead of
		// starting FaceActivity directly, as the null next-activity check confirms.
		a.largeClasses = classes;
		touch(a.largeClass);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog sp = shadowOf(picker);
		assertEquals("请选择", sp.getTitle().toString());
		assertEquals("货车", sp.getItems()[1].toString());
		// Choosing row 1 must store its id "2" and parse its time "60" into the int 60 before
		// FaceActivity starts.
		sp.clickOnItem(1);
		assertEquals(FaceActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", ExamSeriesActivity.largeClassId);
		assertEquals(60, ExamSeriesActivity.time);
	}

	@Test
	public void firstBackOnlyWarns() {
		ExamSeriesActivity a = launch();
		// A single BACK only shows the toast and sets backPressed; the activity keeps running.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(ExamSeriesActivity.backPressed);
		assertFalse(a.isFinishing());
	}
}
