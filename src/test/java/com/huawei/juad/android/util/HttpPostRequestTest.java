/*
 * Checks that HttpPostRequest returns a reply body complete and unchanged, whether it is short or
 * several kilobytes long, using an in-process HTTP server on a free loopback port. The server
 * answers by path: /echo sends back the request body, /long sends the long text, and any other
 * path sends the short JSON.
 */
package com.huawei.juad.android.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpPostRequestTest {

	@Test
	public void replyIsReadExactlyWhateverItsLength() throws Exception {
		StringBuilder longBody = new StringBuilder();
		// Appends 0,1,2,... until the text reaches at least 5000 characters.
		for (int i = 0; longBody.length() < 5000; i++) {
			longBody.append(i).append(',');
		}
		String[] bodies = { "{\"status\":\"OK\"}", longBody.toString() };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] bytes = "/echo".equals(path) ? exchange.getRequestBody().readAllBytes()
					: bodies["/long".equals(path) ? 1 : 0].getBytes("UTF-8");
			// The exact byte count is sent as the length, so the client sees a fixed-length body.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		try {
			String base = "http://localhost:" + server.getAddress().getPort();
			assertEquals(bodies[0], new HttpPostRequest(RuntimeEnvironment.getApplication(), base + "/short")
					.post(new byte[] { '{', '}' })[1]);
			assertEquals(bodies[1], new HttpPostRequest(RuntimeEnvironment.getApplication(), base + "/long")
					.post(new byte[0])[1]);
			// get sends its JSON body
			assertEquals("{\"v\":\"1.1.1\"}\n", new HttpPostRequest(RuntimeEnvironment.getApplication(), base)
					.convertInputStreamToString(base + "/echo"));
		} finally {
			// setFollowRedirects is a JVM-wide static, so it is reset to its default of true for
			// later tests.
			HttpURLConnection.setFollowRedirects(true);
			server.stop(0);
		}
	}
}
