/*
 * Tests the rotating ad layout, which shows one network's view at a time. idle runs the
 * main-looper work that is due now, and rotate moves the looper clock on by ROTATE_DELAY to fire
 * the next rotation. shown then names the single child. recorder counts onDisplayAd and onClickAd
 * calls, which reveal which networks report impressions and clicks.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.juad.android.AdListener;
import com.huawei.juad.android.JuAdView;
import com.zaltetec.app.exam.drive.R$id;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewLayoutTest {
	private int displays;
	private int clicks;

	private final AdViewInterface recorder = new AdViewInterface() {
		public void onClickAd() {
			clicks++;
		}

		public void onDisplayAd() {
			displays++;
		}
	};

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void rotate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewLayout.ROTATE_DELAY));
	}

	/** What the layout shows: the class of its one child and, for the stand-in views, their text. */
	private static String shown(AdViewLayout layout) {
		// The layout must hold exactly one child, the current network's view; TextView children
		// also report their text, which ends with the key they were given.
		assertEquals(1, layout.getChildCount());
		View child = layout.getChildAt(0);
		String name = child.getClass().getName();
		return child instanceof TextView ? name + ":" + ((TextView) child).getText() : name;
	}

	private AdViewLayout layout(String key) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdViewLayout layout = new AdViewLayout(activity, key);
		layout.setAdViewInterface(recorder);
		activity.addContentView(layout, new LinearLayout.LayoutParams(-1, -2));
		return layout;
	}

	@Test
	public void invokerShowsTheRotatingBanner() {
		// Invoker puts the layout first in its layout_main container and runs in test mode.
		Invoker invoker = Robolectric.buildActivity(Invoker.class).setup().get();
		LinearLayout container = (LinearLayout) invoker.findViewById(R$id.layout_main);
		AdViewLayout layout = (AdViewLayout) container.getChildAt(0);
		assertEquals(AdViewTargeting.RunMode.TEST, AdViewTargeting.getRunMode());
		idle();
		assertEquals(JuAdView.class.getName(), shown(layout));
	}

	@Test
	public void networksReportImpressionsOnSuccess() {
		AdViewLayout layout = layout("key");
		idle();
		// The first banner adds no display just by being shown; JuAdView reports only through its
		// listener.
		assertEquals(JuAdView.class.getName(), shown(layout));
		assertEquals(0, displays);
		rotate();
		assertEquals("com.doumob.banner.AdBanner:Doumob key", shown(layout));
		assertEquals(1, displays);
		rotate();
		assertEquals("com.nd.diandong.AdView:Diandong key", shown(layout));
		assertEquals(2, displays);
		rotate();
		assertEquals("net.miidi.ad.banner.AdView:Miidi key", shown(layout));
		// The fourth network's view does not report a display, so the count stays at 2.
		assertEquals(2, displays);
		rotate();
		// After the fourth view, the rotation wraps back to the first.
		assertEquals(JuAdView.class.getName(), shown(layout));
		assertEquals(0, clicks);
	}

	@Test
	public void judianReportsEveryRefreshAndClick() {
		AdViewLayout layout = layout("key");
		idle();
		JuAdView juAdView = (JuAdView) layout.getChildAt(0);
		AdListener listener = juAdView.getAdListener();
		// Receiving an ad leaves the same listener in place, so each later refresh counts too: two
		// receives give 2 displays.
		listener.onReceiveAd();
		assertSame(listener, juAdView.getAdListener());
		juAdView.getAdListener().onReceiveAd();
		juAdView.getAdListener().onAdClick();
		assertEquals(2, displays);
		assertEquals(1, clicks);

		juAdView.getAdListener().onReceiveFailed(0);
		// A failure removes the listener, so later callbacks from this banner count nothing.
		assertEquals(null, juAdView.getAdListener());
		// Stops the banner's refresh thread so it does not outlive the test.
		juAdView.scheduler.shutdownNow();
	}

	@Test
	public void failingNetworkFailsOverAtOnceAndRotationGoesOn() {
		AdViewLayout layout = layout("");
		idle();
		assertEquals(JuAdView.class.getName(), shown(layout));
		((JuAdView) layout.getChildAt(0)).scheduler.shutdownNow();
		rotate();
		// Doumob fails on the blank key: Diandong is put up in the same pass, without waiting.
		assertEquals("com.nd.diandong.AdView:Diandong ", shown(layout));
		// Diandong's failure does not fail over: the next delayed rotation goes on after it.
		rotate();
		assertEquals("net.miidi.ad.banner.AdView:Miidi ", shown(layout));
		rotate();
		assertEquals(JuAdView.class.getName(), shown(layout));
		assertEquals(0, displays);
	}
}
