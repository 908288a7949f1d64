/*
 * Stand-in for the maker's server of the com.zaltetec base library (login, start upload, update check,
 * config, messages and the APK download). A small local HTTP server with its own data in memory;
 * it never reaches the network. Run alone: java standin.BaseServer [port] (default 8080).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BaseServer implements HttpHandler {

	/** One application known to the server. */
	static final class App {
		int latest = 1;
		int minVersion = 0;
		String versionName = "1.0";
		String appName;
		String desc;
		final Map<String, Integer> config = new LinkedHashMap<String, Integer>();
		final List<Object[]> messages = new ArrayList<Object[]>(); // {id, title, content, end date}
	}

	private final Map<Integer, App> apps = new HashMap<Integer, App>();
	private final Map<String, Object[]> users = new HashMap<String, Object[]>(); // account -> {id, password}
	private final Map<Integer, Integer> starts = new HashMap<Integer, Integer>();
	private final Map<String, byte[]> apks = new HashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1;
	private HttpServer server;

	public BaseServer() {
		App app = new App();
		app.appName = "ExamDrive";
		app.desc = "题库更新，加载更快。";
		String[] keys = { "qian_switch", "cast_switch", "banner_switch", "ad_report_switch", "extension1",
				"extension2", "extension3", "extension4", "extension5" };
		int[] values = { 1, 0, 1, 0, 5, 1, 5, 0, 0 };
		for (int i = 0; i < keys.length; i++) {
			app.config.put(keys[i], values[i]);
		}
		LocalDate today = LocalDate.now();
		app.messages.add(new Object[] { 1, "旧通知", "<p>活动已结束</p>", today.minusDays(1) });
		app.messages.add(new Object[] { 2, "新题库上线", "<p>新增<b>100</b>道练习题</p>", today.plusDays(30) });
		apps.put(1, app);
	}

	public synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://localhost:" + getPort() + "/";
	}

	public synchronized void setLatestVersion(int appId, int versionCode, String versionName) {
		apps.get(appId).latest = versionCode;
		apps.get(appId).versionName = versionName;
	}

	public synchronized void setMinVersion(int appId, int versionCode) {
		apps.get(appId).minVersion = versionCode;
	}

	public synchronized void setConfig(int appId, String key, int value) {
		apps.get(appId).config.put(key, value);
	}

	public synchronized int getStartCount(int appId) {
		Integer n = starts.get(appId);
		return n == null ? 0 : n;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/download/")) {
				if (!"GET".equals(ex.getRequestMethod())) {
					send(ex, 405, null, null);
					return;
				}
				byte[] apk = apk(path.substring("/download/".length()));
				send(ex, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk);
				return;
			}
			if (!path.matches("/client(User/login|User/asyncCommitStart|Update/check|Config/getConfig|Msg/getOverdueMsg|Msg/getNewMsg)")) {
				send(ex, 404, null, null);
				return;
			}
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, null, null);
				return;
			}
			Map<String, String> p = form(ex.getRequestBody());
			String answer;
			synchronized (this) {
				answer = answer(path, p, ex.getRequestHeaders().getFirst("Host"));
			}
			boolean json = answer.startsWith("{");
			send(ex, 200, json ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
					answer.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private String answer(String path, Map<String, String> p, String host) {
		if (path.equals("/clientUser/login")) {
			return login(p.get("account"), p.get("password"));
		}
		if (path.equals("/clientUser/asyncCommitStart")) {
			return commitStarts(p.get("start"));
		}
		App app = apps.get(toInt(p.get("app_id"), -1));
		if (app == null) {
			return "";
		}
		int appId = toInt(p.get("app_id"), -1);
		if (path.equals("/clientUpdate/check")) {
			int code = toInt(p.get("version_code"), 0);
			JSONObject o = new JSONObject();
			put(o, "flag", code < app.minVersion ? 2 : code < app.latest ? 1 : 0);
			put(o, "version_code", app.latest);
			put(o, "version_name", app.versionName);
			put(o, "app_name", app.appName);
			put(o, "desc", app.desc);
			put(o, "url", "http://" + host + "/download/" + appId + "-" + app.latest + ".apk");
			put(o, "size", apk(appId + "-" + app.latest + ".apk").length);
			return o.toString();
		}
		if (path.equals("/clientConfig/getConfig")) {
			JSONObject o = new JSONObject();
			put(o, "app_id", appId);
			put(o, "config_type", p.get("config_type") == null ? "" : p.get("config_type"));
			for (Map.Entry<String, Integer> e : app.config.entrySet()) {
				put(o, e.getKey(), e.getValue());
			}
			return o.toString();
		}
		LocalDate today = LocalDate.now();
		if (path.equals("/clientMsg/getOverdueMsg")) {
			StringBuilder ids = new StringBuilder();
			for (Object[] m : app.messages) {
				if (((LocalDate) m[3]).isBefore(today)) {
					ids.append(ids.length() > 0 ? "," : "").append(m[0]);
				}
			}
			return ids.toString();
		}
		// getNewMsg: the first current message the client does not hold yet
		List<String> held = new ArrayList<String>();
		for (String id : (p.get("id") == null ? "" : p.get("id")).split(",")) {
			held.add(id.trim());
		}
		for (Object[] m : app.messages) {
			if (!((LocalDate) m[3]).isBefore(today) && !held.contains(String.valueOf(m[0]))) {
				JSONObject o = new JSONObject();
				put(o, "id", m[0]);
				put(o, "title", m[1]);
				put(o, "content", m[2]);
				return o.toString();
			}
		}
		return "";
	}

	private String login(String account, String password) {
		account = account == null ? "" : account;
		password = password == null ? "" : password;
		Object[] user;
		if (account.trim().isEmpty()) {
			int id = nextUserId++;
			while (users.containsKey("u" + id)) {
				id = nextUserId++;
			}
			account = "u" + id;
			password = Long.toHexString(random.nextLong());
			user = new Object[] { id, password };
			users.put(account, user);
		} else {
			user = users.get(account);
			if (user == null) {
				user = new Object[] { nextUserId++, password };
				users.put(account, user);
			} else if (!user[1].equals(password)) {
				return "";
			}
		}
		JSONObject o = new JSONObject();
		put(o, "id", user[0]);
		put(o, "account", account);
		put(o, "password", user[1]);
		return o.toString();
	}

	private String commitStarts(String start) {
		Map<Integer, Integer> counted = new HashMap<Integer, Integer>();
		try {
			JSONArray array = new JSONArray(start);
			for (int i = 0; i < array.length(); i++) {
				int appId = Integer.parseInt(array.getJSONObject(i).getString("app_id").trim());
				counted.put(appId, (counted.containsKey(appId) ? counted.get(appId) : 0) + 1);
			}
		} catch (Exception e) {
			return "fail";
		}
		for (Map.Entry<Integer, Integer> e : counted.entrySet()) {
			starts.put(e.getKey(), getStartCount(e.getKey()) + e.getValue());
		}
		return "success";
	}

	/** The APK of a known app's latest version: a small zip naming the app and version. */
	private synchronized byte[] apk(String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)-(\\d+)\\.apk").matcher(name);
		if (!m.matches()) {
			return null;
		}
		App app = apps.get(toInt(m.group(1), -1));
		if (app == null || app.latest != toInt(m.group(2), -1)) {
			return null;
		}
		byte[] bytes = apks.get(name);
		if (bytes == null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(out);
				zip.setLevel(0);
				zip.putNextEntry(new ZipEntry("app.txt"));
				StringBuilder text = new StringBuilder();
				for (int i = 0; i < 200; i++) {
					text.append("app_id=").append(m.group(1)).append(" version_code=").append(m.group(2)).append('\n');
				}
				zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
				zip.close();
				bytes = out.toByteArray();
			} catch (IOException e) {
				return null;
			}
			apks.put(name, bytes);
		}
		return bytes;
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : buf.toString("UTF-8").split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!p.containsKey(key)) {
				p.put(key, value);
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		boolean empty = body == null || body.length == 0;
		ex.sendResponseHeaders(status, empty ? -1 : body.length);
		if (!empty) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		BaseServer server = new BaseServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server at " + server.getBaseUrl());
	}
}
