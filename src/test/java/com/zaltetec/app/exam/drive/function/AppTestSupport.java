package com.zaltetec.app.exam.drive.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.db.Dao;
import com.zaltetec.app.exam.drive.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

/** What DataLoadTask and the class choice leave behind, for tests that open an inner screen. */
final class AppTestSupport {

	static Context prepare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context c = RuntimeEnvironment.getApplication();
		FileUtils.createImageFile(c, "exam_servat");
		Dao.getDao(c);
		ExamSeriesActivity.largeClassId = "1";
		ExamSeriesActivity.time = 45;
		Constant.isDoing = false;
		Constant.viewMap.clear();
		Constant.size = 17;
		AdUtil.setConfigData(null); // offers off, whatever an earlier test fetched
		return c;
	}

	/**
	 * The embedded tab. Host fixes: Robolectric's ActivityGroup shadow answers getCurrentActivity
	 * with null, and its Activity shadow answers getParent from a field that only setParent fills.
	 */
	static android.app.Activity child(FaceActivity face) {
		android.app.Activity a = face.getLocalActivityManager().getActivity("subActivity");
		shadowOf(a).setParent(face);
		return a;
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Builds the host the way a list screen's intent asks, and waits for the exam's questions. */
	static ExamationActivity openExam(Intent intent) throws Exception {
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
		final ExamationActivity exam = (ExamationActivity) child(face);
		waitFor(() -> exam.loadingLayout.getVisibility() == View.GONE && exam.testSize.length() > 0);
		return exam;
	}

	static ExamationActivity openExam(int model) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class);
		intent.putExtra("face", 5);
		intent.putExtra("model", model);
		return openExam(intent);
	}
}
