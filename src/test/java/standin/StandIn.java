package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
