// Stand-in for the JuAd banner ad server (hosts feed.example, adserver.example, ads.example, pointed at
// 127.0.0.1 by -Djdk.net.hosts.file): answers GET /result.ad with a document.write("...") banner built from
// the request's ADID and size, and GET /click with the landing page.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class JuAdServer implements HttpHandler {

	/** Binds 127.0.0.1:port and starts; the caller stops the server with stop(0). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new JuAdServer());
		server.start();
		return server;
	}

	/** Starts the server on the given port (default 80, the port the SDK's URLs imply) until killed. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("JuAd ad-server stand-in on 127.0.0.1:" + port);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String adId = query.get("ADID");
			if (!"GET".equals(exchange.getRequestMethod())) {
				send(exchange, 404, null, "");
			} else if ("/result.ad".equals(path)) {
				if (adId == null || adId.trim().length() == 0) {
					send(exchange, 404, null, "");
				} else {
					int w = toInt(query.get("SzWid"), 320);
					int h = toInt(query.get("SzLen"), 50);
					String html = "<a href='http://adserver.example/click?ADID=" + URLEncoder.encode(adId, "UTF-8")
							+ "'><div style='width:" + w + "px;height:" + h + "px;line-height:" + h
							+ "px;background:#2E7D32;color:#FFFFFF;text-align:center'>AD " + escape(adId)
							+ "</div></a>";
					send(exchange, 200, "application/javascript; charset=UTF-8", "document.write(\"" + html + "\");");
				}
			} else if ("/click".equals(path)) {
				send(exchange, 200, "text/html; charset=UTF-8",
						"<html><body><p>AD " + escape(adId == null ? "" : adId) + "</p></body></html>");
			} else {
				send(exchange, 404, null, "");
			}
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<String, String>();
		if (rawQuery == null) {
			return map;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException e) {
				map.put(name, value);
			}
		}
		return map;
	}

	private static int toInt(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\'': b.append("&#39;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}
}
