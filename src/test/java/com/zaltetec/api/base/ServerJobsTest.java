/*
 * Runs UserLogin, AdConfig, Update and AppMessage against the local server from StandIn.start().
 * The tests only construct each object, then collect its callbacks and wait on them with
 * StandIn.await. Local state is checked alongside: the USER shared preferences, and the pending
 * starts, cached configs and messages in BaseDao. An unreachable server is simulated by pointing
 * the zaltetec.server system property at localhost port 1.
 */
package com.zaltetec.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIn.await;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.api.base.data.UserData;
import com.zaltetec.app.base.activity.MessgeActivity;
import com.zaltetec.app.base.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BaseServer;
import standin.StandIn;

/** Config fetch (library side), login with start upload, update flag choice and messages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private BaseServer server;
	private Application app;
	/**
	 * Login callbacks are stored as {result, file name, data}; update checks reuse the list as
	 * {flag, data}.
	 */
	private final List<Object[]> results = new ArrayList<Object[]>();

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private UserLogin login() {
		return new UserLogin(app, 1, (res, file, data) -> results.add(new Object[] { res, file, data }));
	}

	@Test
	public void loginRegistersThenReusesAccountAndUploadsStarts() throws Exception {
		BaseDao dao = new BaseDao(app);
		login();
		// Waiting for an empty start list as well ensures the launch's start record has been
		// uploaded, not merely that the login was reported.
		await(() -> results.size() == 1 && dao.listStarts().isEmpty());
		UserData user = (UserData) results.get(0)[2];
		assertEquals(1, results.get(0)[0]);
		assertEquals("USER", results.get(0)[1]);
		// The first login stores the new id, the account "u" plus that id, and state 1; the server
		// has then counted one start for app 1.
		SharedPreferences prefs = app.getSharedPreferences("USER", 0);
		assertEquals(user.getId(), prefs.getInt("USER_ID", 0));
		assertEquals("u" + user.getId(), prefs.getString("USER_ACCOUNT", null));
		assertEquals(1, prefs.getInt("USER_STATE", 0));
		assertEquals(1, server.getStartCount(1));

		// next launch: the stored account logs in again, the new start is uploaded
		login();
		await(() -> results.size() == 2 && dao.listStarts().isEmpty());
		UserData again = (UserData) results.get(1)[2];
		assertEquals(1, results.get(1)[0]);
		assertEquals(user.getId(), again.getId());
		assertEquals(user.getPassword(), again.getPassword());
		assertEquals(2, server.getStartCount(1));
	}

	@Test
	public void loginFailuresKeepPrefsAndStartsPending() throws Exception {
		BaseDao dao = new BaseDao(app);
		app.getSharedPreferences("USER", 0).edit().putString("USER_ACCOUNT", "u7").putString("USER_PASSWORD", "a")
				.commit();
		login(); // registers u7 with password "a"
		await(() -> results.size() == 1 && dao.listStarts().isEmpty());
		// Changing only the stored password makes the server refuse the next login. The failed
		// login leaves the wrong password in place.
		app.getSharedPreferences("USER", 0).edit().putString("USER_PASSWORD", "wrong").commit();
		login(); // refused, but its start is still uploaded
		await(() -> results.size() == 2 && dao.listStarts().isEmpty());
		assertEquals(0, results.get(1)[0]);
		assertNull(results.get(1)[2]);
		assertEquals("wrong", app.getSharedPreferences("USER", 0).getString("USER_PASSWORD", null));

		// server not reached: failure reported, the start stays pending
		System.setProperty("zaltetec.server", "http://localhost:1/");
		login();
		// After the failure callback, the short sleep gives any upload time to happen before the
		// test checks that the start is still stored locally and the server count is still 2.
		await(() -> results.size() == 3);
		Thread.sleep(200);
		assertEquals(0, results.get(2)[0]);
		assertEquals(1, dao.listStarts().size());
		assertEquals(2, server.getStartCount(1));
	}

	@Test
	public void configIsCachedThenRefreshedFromServer() throws Exception {
		List<ConfigData> got = new ArrayList<ConfigData>();
		// The first AdConfig has no cache, so only the server's config arrives. It is stored under
		// config type "null", which is the value the config reports.
		new AdConfig(app, 1, got::add);
		await(() -> got.size() == 1);
		assertEquals(1, got.get(0).getQianSwitch());
		assertEquals(5, got.get(0).getExtension1());
		assertEquals("null", got.get(0).getConfigType());
		assertNotNull(new BaseDao(app).findConfig(1, "null"));

		// next launch: cached config first, then the server's (changed) one
		server.setConfig(1, "banner_switch", 0);
		// After the server's banner switch changes, a new AdConfig reports twice: first the cached
		// value 1, then the server's value 0, which also replaces the cache.
		new AdConfig(app, 1, got::add);
		await(() -> got.size() == 3);
		assertEquals(1, got.get(1).getBannerSwitch());
		assertEquals(0, got.get(2).getBannerSwitch());
		assertEquals(0, new BaseDao(app).findConfig(1, "null").getBannerSwitch());

		// server not reached: only the cache answers
		System.setProperty("zaltetec.server", "http://localhost:1/");
		// With the server unreachable, the cached config arrives, and the sleep confirms that no
		// second callback follows.
		new AdConfig(app, 1, got::add);
		await(() -> got.size() == 4);
		Thread.sleep(300);
		assertEquals(4, got.size());
		assertEquals(0, got.get(3).getBannerSwitch());
	}

	/**
	 * Clears earlier results, runs one Update for appId and returns its single {flag, data}
	 * callback.
	 */
	private Object[] check(int appId) throws Exception {
		results.clear();
		new Update(app, appId, (flag, data) -> results.add(new Object[] { flag, data }));
		await(() -> results.size() == 1);
		return results.get(0);
	}

	@Test
	public void updateFlagFollowsServerVersions() throws Exception {
		assertEquals(0, check(1)[0]); // app versionCode 1 == latest 1
		// With latest version 2, the check gives flag 1 plus the URL and size of the version 2
		// download. Raising the minimum version to 2 as well gives flag 2.
		server.setLatestVersion(1, 2, "2.0");
		Object[] r = check(1);
		assertEquals(1, r[0]);
		UpdateData data = (UpdateData) r[1];
		assertEquals(2, data.getVersionCode());
		assertEquals(server.getBaseUrl() + "download/1-2.apk", data.getUrl());
		assertTrue(data.getSize() > 0);
		server.setMinVersion(1, 2);
		assertEquals(2, check(1)[0]);
		// unknown app and unreachable server: no update
		r = check(99);
		assertEquals(0, r[0]);
		assertNull(r[1]);
		System.setProperty("zaltetec.server", "http://localhost:1/");
		r = check(1);
		assertEquals(0, r[0]);
		assertNull(r[1]);
	}

	@Test
	public void storedMessageModeDropsOverdueAndShowsNewMessage() throws Exception {
		BaseDao dao = new BaseDao(app);
		// Stores message 1 locally, then runs AppMessage with custom mode off, which ends by
		// starting MessgeActivity. The finally block restores custom mode, which is static.
		MessageData old = new MessageData();
		old.setId(1);
		old.setTitle("旧通知");
		dao.insert(old, 3);
		AppMessage.setCustom(false);
		try {
			new AppMessage(app);
			await(() -> shadowOf(app).peekNextStartedActivity() != null);
		} finally {
			AppMessage.setCustom(true);
		}
		// The local message id is now "2". The screen is built from the started intent and read by
		// child position: first the text, then a row whose second child is the confirm button.
		assertEquals("2", dao.getLocalMessageId());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MessgeActivity.class.getName(), intent.getComponent().getClassName());
		MessgeActivity screen = Robolectric.buildActivity(MessgeActivity.class, intent).setup().get();
		assertEquals("新题库上线", screen.getTitle().toString());
		ViewGroup frame = (ViewGroup) screen.findViewById(android.R.id.content);
		LinearLayout content = (LinearLayout) frame.getChildAt(0);
		assertEquals("新增100道练习题", ((TextView) content.getChildAt(0)).getText().toString().trim());
		Button confirm = (Button) ((LinearLayout) content.getChildAt(1)).getChildAt(1);
		assertEquals("确定", confirm.getText().toString());
		assertEquals(View.INVISIBLE, ((LinearLayout) content.getChildAt(1)).getChildAt(2).getVisibility()); // 查看更多
		confirm.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void customMessageModeHandsEverythingToTheListener() throws Exception {
		List<Object> got = new ArrayList<Object>();
		// Reports no local ids on the first run and "2" once something has been received, so the
		// second run sees message 2 as already held.
		Listener.MessageListener listener = new Listener.MessageListener() {
			public String getNativeMsgIds() {
				return got.isEmpty() ? "" : "2";
			}

			public void getOutDateMsgIds(String ids) {
				got.add(ids);
			}

			public void getMessage(MessageData msg) {
				got.add(msg);
			}
		};
		new AppMessage(app, 1, listener);
		// The first run reports overdue id "1", then message 2.
		await(() -> got.size() == 2);
		assertEquals("1", got.get(0));
		assertEquals(2, ((MessageData) got.get(1)).getId());
		// the client holds message 2 already: nothing new
		new AppMessage(app, 1, listener);
		// The second run adds two more callbacks, the last one a null message. In custom mode
		// nothing is stored locally and no screen is started.
		await(() -> got.size() == 4);
		assertNull(got.get(3));
		assertEquals("", new BaseDao(app).getLocalMessageId());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
