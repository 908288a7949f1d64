/*
 * Checks MyAsyncTask through an anonymous subclass whose doInBackground runs a supplied lambda.
 * One test follows a task from PENDING through execute and a blocking get to FINISHED. The other
 * shows that cancellation and a thrown exception both surface from get. The first test reaches
 * FINISHED by idling the Robolectric main looper in a polling loop with a five-second deadline.
 */
package com.wq.utility.asynctask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Background work with a blocking result. */
@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {

	/**
	 * Wraps a Supplier as a task so each test can state its background work as a lambda. Whatever
	 * the supplier returns becomes the result, and whatever it throws becomes the failure that get
	 * reports.
	 */
	static MyAsyncTask task(Supplier<Object> work) {
		return new MyAsyncTask() {
			protected Object doInBackground() {
				return work.get();
			}
		};
	}

	@Test
	public void execute_runsOnAPoolThread_getReturnsTheResult_andTheHandlerFinishes() throws Exception {
		// The result joins the worker thread's name and daemon flag, so the regex below checks
		// both that a "MyAsyncTask #n" pool thread ran the work and that the thread is a daemon.
		MyAsyncTask t = task(() -> Thread.currentThread().getName() + " " + Thread.currentThread().isDaemon());
		assertEquals(MyAsyncTask.MyStatus.PENDING, t.getStatus());
		t.execute();
		assertTrue(((String) t.get(5, TimeUnit.SECONDS)).matches("MyAsyncTask #\\d+ true"));
		try {
			// Once the task has left PENDING, a second execute is refused, even before the
			// finishing step has run.
			t.execute();
			fail();
		} catch (IllegalStateException expected) {
		}
		// Polls for up to 5000 ms, idling the main looper every 20 ms, until the status reaches
		// FINISHED.
		long end = System.currentTimeMillis() + 5000;
		while (t.getStatus() != MyAsyncTask.MyStatus.FINISHED && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(MyAsyncTask.MyStatus.FINISHED, t.getStatus());
		try {
			// A finished task rejects execute as well.
			t.execute();
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void cancelAndFailure_reachGet() throws Exception {
		// Nothing ever counts this latch down, so the work is still blocked when cancel(true) is
		// called, and get must report the cancellation rather than "late".
		CountDownLatch never = new CountDownLatch(1);
		MyAsyncTask blocked = task(() -> {
			try {
				never.await();
			} catch (InterruptedException e) {
			}
			return "late";
		});
		blocked.execute();
		assertTrue(blocked.cancel(true));
		assertTrue(blocked.isCancelled());
		try {
			blocked.get();
			fail();
		} catch (CancellationException expected) {
		}
		// An exception thrown by the work reaches get wrapped in ExecutionException, with the
		// original exception as its cause.
		MyAsyncTask failing = task(() -> {
			throw new IllegalArgumentException("boom");
		});
		failing.execute();
		try {
			failing.get(5, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}
}
