/*
 * Exercises the banner view, its WebView and load task, and the location helpers against a local
 * HTTP ad server started on port 80 before each test. A banner is attached to an Activity's
 * content, and its ad request runs off the main thread. waitFor therefore keeps draining the main
 * looper until the listener has fired or the WebView has been given markup. The tests then call
 * the WebViewClient callbacks by hand and check the recorded events, the views left in the banner,
 * and whether the refresh scheduler and location timer are still running.
 */
package com.huawei.juad.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.huawei.juad.android.data.UserData;
import com.huawei.juad.android.util.JuAdUtil;
import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.JuAdServer;

@RunWith(RobolectricTestRunner.class)
public class JuAdViewTest {
	private HttpServer server;
	private Activity activity;
	/**
	 * Each listener callback appends one entry, so the list shows callbacks in order, for example
	 * [receive, click].
	 */
	private final List<String> events = new ArrayList<String>();

	private final AdListener recorder = new AdListener() {
		public void onAdClick() {
			events.add("click");
		}

		public void onReceiveAd() {
			events.add("receive");
		}

		public void onReceiveFailed(int errorCode) {
			events.add("failed " + errorCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = JuAdServer.start(80);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Stopping with no delay frees port 80 for the next test's setUp to bind again.
		server.stop(0);
	}

	/**
	 * Polls every 20 ms for up to 20 s, idling the main looper before each check so results posted
	 * from background threads are delivered; the assert fails the test once the deadline passes
	 * with done still false.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private JuAdView loadBanner(String key, boolean showCloseBtn) throws InterruptedException {
		JuAdView view = new JuAdView(activity, key);
		view.setShowCloseBtn(showCloseBtn);
		view.setAdListener(recorder);
		activity.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -2));
		// Either outcome ends the wait: a failure reaches the listener without any markup, while a
		// success loads markup into the WebView before any listener call.
		waitFor(() -> !events.isEmpty()
				|| (view.webView != null && shadowOf(view.webView).getLastLoadDataWithBaseURL() != null));
		return view;
	}

	@Test
	public void bannerLoadsFromServerAndClickOpensBrowser() throws Exception {
		JuAdView view = loadBanner("key1", false);
		JuAdWebView web = view.webView;
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The reply for key1 becomes a link to the click URL around a box sized from bannerWidth
		// and bannerHeight in pixels.
		assertEquals("<html><body><a href='http://adserver.example/click?ADID=key1'><div style='width:"
				+ view.bannerWidth + "px;height:" + view.bannerHeight + "px;line-height:" + view.bannerHeight
				+ "px;background:#2E7D32;color:#FFFFFF;text-align:center'>AD key1</div></a></body></html>", html);
		assertEquals(view, web.getParent());
		// The refresh is scheduled adInterval (30 s) after the load.
		Delayed refresh = (Delayed) ((ScheduledThreadPoolExecutor) view.scheduler).getQueue().peek();
		// peek gives the earliest queued task; more than 20 s remaining shows the refresh was
		// queued with the long interval rather than run at once.
		assertTrue(refresh.getDelay(TimeUnit.SECONDS) > 20);
		assertEquals(view, view.frameLayout.getParent());
		// Nothing is reported to the listener until the page finishes loading.
		assertTrue(events.isEmpty());

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, null);
		assertEquals("[receive]", events.toString());
		// With showCloseBtn false, the frame's first child, the close button, is hidden.
		assertEquals(View.GONE, view.frameLayout.getChildAt(0).getVisibility());

		// Both kinds of link are consumed, but the market link starts nothing; only the http link
		// opens BrowserActivity and fires onAdClick.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://adserver.example/click?ADID=key1"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://adserver.example/click?ADID=key1", started.getStringExtra("url"));
		assertEquals("[receive, click]", events.toString());

		client.onReceivedError(web, -2, "error", null);
		// The listener gets 0, not the WebView's -2.
		assertEquals("[receive, click, failed 0]", events.toString());

		// a failed load still finishes: reported once, as a failure, with no frame or button
		events.clear();
		view.frameLayout.removeAllViews();
		// Once an error is seen between pageStarted and pageFinished, pageFinished reports no
		// success and adds nothing back to the emptied frame.
		client.onPageStarted(web, "about:blank", null);
		client.onReceivedError(web, -2, "error", null);
		client.onPageFinished(web, "about:blank");
		assertEquals("[failed 0]", events.toString());
		assertEquals(0, view.frameLayout.getChildCount());

		// taken off the window, the view releases its refresh and location threads
		((android.view.ViewGroup) view.getParent()).removeView(view);
		// Detaching shuts down the scheduler and cancels locationTimer; a cancelled
		// java.util.Timer throws IllegalStateException on schedule, which is what the catch
		// expects.
		assertTrue(view.scheduler.isShutdown());
		try {
			view.locationTimer.schedule(new java.util.TimerTask() {
				public void run() {
				}
			}, 0);
			fail("timer still running");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void refusedRequestReportsFailureAndShowsNothing() throws Exception {
		// With an empty key the server refuses the request, so the wait ends on the failure event
		// and the banner adds no child.
		JuAdView view = loadBanner("", false);
		assertEquals("[failed 0]", events.toString());
		assertEquals(0, view.getChildCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // nine-patch art decodes as such only under real rendering
	public void closeButtonStopsRefreshAndClearsBanner() throws Exception {
		JuAdView view = loadBanner("key2", true);
		shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, null);
		ImageButton close = (ImageButton) view.frameLayout.getChildAt(0);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertNotNull(close.getBackground());
		assertNotNull(view.frameLayout.getBackground());

		// Closing removes every child, hides the banner, shuts down the scheduler and clears
		// rotationActive.
		close.performClick();
		assertEquals(0, view.getChildCount());
		assertEquals(View.GONE, view.getVisibility());
		assertTrue(view.scheduler.isShutdown());
		assertFalse(view.rotationActive);
		// A load still in flight and a later window change are dropped without error.
		view.rotateThreadedDelayed();
		view.dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	@Test
	public void replyArrivingWhileHiddenLetsRefreshRestartWhenShown() throws Exception {
		JuAdView view = new JuAdView(activity, "key3");
		// The constructor's scheduler is stopped and replaced with a fresh one, and windowVisible
		// is forced false so the reply arrives as if the window were hidden.
		view.scheduler.shutdownNow();
		view.scheduler = Executors.newScheduledThreadPool(1);
		view.windowVisible = false;

		// A reply that lands while hidden neither starts rotation nor adds the WebView; the later
		// VISIBLE dispatch is what starts rotation.
		new AdLoadTask(view).onPostExecute("document.write(\"<b>x</b>\");");
		assertFalse(view.rotationActive);
		assertEquals(0, view.getChildCount());

		view.dispatchWindowVisibilityChanged(View.VISIBLE);
		assertTrue(view.rotationActive);
		assertTrue(view.windowVisible);
		// The view is never detached here, so the replacement scheduler's thread is stopped by
		// hand.
		view.scheduler.shutdownNow();
	}

	@Test
	public void onlyTheDocumentWriteMarkupIsShown() {
		JuAdWebView web = new JuAdWebView(activity, "k", new WeakReference<Object>(null));
		// A reply with no document.write call loads nothing.
		web.showADOneTime("no markers here");
		assertNull(shadowOf(web).getLastLoadDataWithBaseURL());

		web.showADOneTime("var a=1;\ndocument.write(\"<i>A</i>\");document.write(\"<b>B</b>\");");
		// Only the argument of the first document.write is kept, wrapped in html and body tags and
		// loaded with a null base URL; the second call's B is dropped.
		assertEquals("<html><body><i>A</i></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertNull(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);

		web.showADOneTime("f(\"x\");document.write(\"<i>C</i>\");");
		// Each call reads only its own reply: the earlier A does not carry over, and code before
		// document.write is skipped.
		assertEquals("<html><body><i>C</i></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void locationIsRequestedOnceUntilAFixArrives() {
		// With coarse permission and the network provider enabled there is a provider to ask but
		// no fix yet, so both lookups return null.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.LocationManager lm = (android.location.LocationManager) activity
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
		assertNull(UserData.getCoordinates(activity));
		assertNull(UserData.getCoordinates(activity));
		// The second lookup does not register another listener while the first request is still
		// waiting for a fix.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
	}

	@Test
	public void locationLookupStaysOffTheNetwork() {
		JuAdManager manager = new JuAdManager(new WeakReference<Object>(activity), "key4");
		// getLocationData fills the static CACHE_URL for key4, leaving the network type and all
		// four geo fields empty.
		manager.getLocationData();
		assertTrue(JuAdUtil.CACHE_URL, JuAdUtil.CACHE_URL.startsWith("http://feed.example/result.ad?ADID=key4&v=1.5.0&SzLen="));
		assertTrue(JuAdUtil.CACHE_URL, JuAdUtil.CACHE_URL.contains("&NT=&"));
		assertTrue(JuAdUtil.CACHE_URL, JuAdUtil.CACHE_URL.contains("&geoCNY=&geoPV=&"));
		assertTrue(JuAdUtil.CACHE_URL, JuAdUtil.CACHE_URL.contains("&geoCTY=&geoInfo=&"));
	}
}
