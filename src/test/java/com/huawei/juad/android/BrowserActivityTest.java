/*
 * Drives the in-app browser activity under Robolectric, opened with an Intent whose url extra is
 * LANDING. The tests feed progress, download and back-key events to the activity's WebView through
 * the shadow's WebChromeClient and DownloadListener. They then read back the progress bar, the
 * close button, the finishing state and any started Intents. indexUrl is only recorded once
 * progress reaches 100, so each test reports a finished load before relying on the landing page
 * being known.
 */
package com.huawei.juad.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	private static final String LANDING = "http://adserver.example/click?ADID=k1";

	private BrowserActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", LANDING);
		// setup() runs create, start and resume, so the WebView has already been given LANDING to
		// load by the time the activity is returned.
		return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
	}

	/** The Cordova view the activity shows first in its content. */
	private static WebView web(BrowserActivity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void back(BrowserActivity activity) {
		// The back key must be consumed by the activity: onKeyDown returns true whether it goes
		// back or finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void landingPageLoadsThenCloseButtonFinishes() {
		BrowserActivity activity = open();
		assertEquals(LANDING, web(activity).getUrl());
		assertNotNull(activity.closeButton.getDrawable());

		WebChromeClient chrome = shadowOf(web(activity)).getWebChromeClient();
		// Partial progress shows the bar and marks an animation as pending; reaching 100 hides the
		// bar, clears the flag, records the loaded URL as indexUrl and shows the close button.
		chrome.onProgressChanged(web(activity), 40);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertTrue(activity.animationPending);

		chrome.onProgressChanged(web(activity), 100);
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
		assertFalse(activity.animationPending);
		assertEquals(LANDING, activity.indexUrl);
		assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

		shadowOf(web(activity)).getDownloadListener()
				.onDownloadStart("http://adserver.example/app.apk", "UA", null, "application/octet-stream", 10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://adserver.example/app.apk", view.getDataString());

		activity.closeButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backGoesBackOnInnerPageAndFinishesOnLandingPage() {
		BrowserActivity activity = open();
		shadowOf(web(activity)).getWebChromeClient().onProgressChanged(web(activity), 100);
		WebView web = web(activity);
		// canGoBack stays true throughout, so the only thing that makes the second back press
		// finish is the current URL being indexUrl.
		shadowOf(web).setCanGoBack(true);
		web.loadUrl("http://adserver.example/inner");

		back(activity);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		web.loadUrl(LANDING);
		back(activity);
		assertTrue(activity.isFinishing());
	}
}
