package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydedor.AdPublisher.AppConnect;
import com.zaltetec.api.base.AdUtil;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

/** Test support: the stand-in server on a free local port, and waiting for background tasks. */
public final class StandIn {
	private StandIn() {
	}

	/** Starts a fresh stand-in server and points the library at it. */
	public static BaseServer start() throws Exception {
		BaseServer server = new BaseServer();
		server.start(0);
		System.setProperty("zaltetec.server", server.getBaseUrl());
		return server;
	}

	/** Offers off and no points wall, whatever an earlier test class left (AdUtil and AppConnect keep statics). */
	public static void resetAds() throws Exception {
		Field initialized = AdUtil.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		AdUtil.setConfigData(null);
		Field wallet = AppConnect.class.getDeclaredField("instance");
		wallet.setAccessible(true);
		wallet.set(null, null);
		AdUtil.mAppConnectInstance = null;
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}
}
