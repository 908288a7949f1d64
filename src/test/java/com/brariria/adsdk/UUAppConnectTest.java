/*
 * Exercises the SDK's points and update-check calls under Robolectric against PointsServer, whose
 * balance award() raises. Rec turns each asynchronous callback into a string. call() starts one
 * request and returns the first new string, using await() to run posted main-looper work until a
 * condition holds or ten seconds pass. The update tests check both outcomes of UpdateCheckTask: a
 * dialog when it is given an Activity, and a notification when it is given only the Application.
 */
package com.brariria.adsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.brariria.adsdk.c.SpendPointsTask;
import com.brariria.adsdk.c.UpdateCheckTask;
import com.zaltetec.api.base.AdUtil;
import com.zaltetec.api.base.data.ConfigData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Points and update calls of the brariria SDK against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class UUAppConnectTest {

    /** Records the callbacks as "ok:name:n" / "err:msg". */
    static class Rec implements UpdatePointListener {
        /**
         * One Rec is shared by every call() in a test, so entries accumulate in arrival order and
         * call() indexes past the earlier ones.
         */
        final List<String> calls = new ArrayList<>();
        public void onError (String m) { calls.add("err:" + m); }
        public void onSuccess (String n, int a) { calls.add("ok:" + n + ":" + a); }
    }

    /**
     * Polls every 20 ms for up to 10 s and idles the main looper each round, so that work posted
     * there, such as a task's result delivery, actually runs. The final assert fails with "timed
     * out" if the condition never held.
     */
    static void await (BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String call (Runnable start, Rec rec) throws InterruptedException {
        // The size before starting marks where this request's callback will land; with two entries
        // already recorded, the answer is read from index 2.
        int n = rec.calls.size();
        start.run();
        await(() -> rec.calls.size() > n);
        return rec.calls.get(n);
    }

    @Test
    public void spendPoints_debitsTheWalletOrReportsTheServersMessage () throws Exception {
        UUAppConnect c = UUAppConnect.getInstance(RuntimeEnvironment.getApplication());
        Rec rec = new Rec();
        // A success string has the form ok:name:n, so field 2 is the current balance b.
        int b = Integer.parseInt(call(() -> c.getPoints(rec), rec).split(":")[2]);
        // Spending b + 1 must fail with the server's own message rather than overdraw the wallet.
        assertEquals("err:insufficient balance", call(() -> c.spendPoints(b + 1, rec), rec));
        PointsServer.award(10);
        // After award(10) the balance is b + 10; spending 3 leaves b + 7, which the success string
        // must report.
        assertEquals("ok:积分:" + (b + 7), call(() -> c.spendPoints(3, rec), rec));
    }

    @Test
    public void adUtilsProvider5_readsCreditsAndSpendsTheServerWallet () throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigData config = new ConfigData();
        config.setQianSwitch(ConfigData.CONFIG_SWITCH_ON);
        AdUtil.setConfigData(config);
        // Starting from -1 lets the next await tell when the initial credit read has stored a real
        // value.
        AdUtil.mHavePoints = -1;
        AdUtil.initAdQian(act, AdUtil.QIAN_PROVIDER_APPJOY, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
        await(() -> AdUtil.mHavePoints >= 0);
        float start = AdUtil.mHavePoints;
        PointsServer.award(5);
        AdUtil.getPoints(act);
        await(() -> AdUtil.mHavePoints == start + 5);
        // The wallet goes from start + 5 to start + 3, so the assertion requires a spend of 2.7 to
        // be charged as 3.
        AdUtil.spendPoints(act, 2.7f);
        await(() -> AdUtil.mHavePoints == start + 3);
        // The config is static and would otherwise leave the switch on for later tests.
        AdUtil.setConfigData(null);
    }

    @Test
    public void spendTask_failsWithoutRequestOrReplyAndStaysSilentWithoutListener () throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Rec rec = new Rec();
        JSONObject blankImei = new JSONObject().put("app_key", "k").put("imei", " ");
        JSONObject noImei = new JSONObject().put("app_key", "k");
        JSONObject ok = new JSONObject().put("app_key", "k").put("imei", "1");
        String points = PointsServer.baseUrl() + "points";
        // blank imei: no request; missing key: getString throws; 404: request gives null
        assertEquals("err:消费失败.", call(() -> task(rec, points, ctx, blankImei), rec));
        assertEquals("err:消费失败.", call(() -> task(rec, points, ctx, noImei), rec));
        assertEquals("err:消费失败.", call(() -> task(rec, PointsServer.baseUrl() + "nope", ctx, ok), rec));
        // With a null listener the task has nobody to report to, so the test waits for its log
        // entry under "Spend Points" to know it ran to its end.
        SpendPointsTask silent = new SpendPointsTask(null, points, ctx);
        silent.execute((Object[]) new JSONObject[] {ok});
        await(() -> !ShadowLog.getLogsForTag("Spend Points").isEmpty());
    }

    /**
     * The cast makes the array itself the varargs array, so the task receives the JSONObject as
     * its first parameter.
     */
    private static void task (Rec rec, String url, Context ctx, JSONObject json) {
        new SpendPointsTask(rec, url, ctx).execute((Object[]) new JSONObject[] {json});
    }

    private static Notification onlyNotification (Application app) {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Returns the most recently posted notification, or null when none has been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void updateCheck_withActivity_showsDialogWhoseUpdateButtonOpensTheUrl () throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateCheckTask t = new UpdateCheckTask(act, PointsServer.baseUrl() + "update");
        t.execute((Object[]) new JSONObject[] {new JSONObject().put("app_key", "k").put("version_code", 0)});
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(d).getTitle().toString());
        assertEquals("发现新版本，是否更新？", shadowOf(d).getMessage().toString());
        // Declining must close the dialog without starting anything; only the positive button may
        // start an activity.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PointsServer.baseUrl() + "download/app.apk", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateCheck_withoutActivity_notifies_andCurrentVersionShowsNothing () throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UUAppConnect.getInstance(app).initSdk(); // posts versionCode 1 = latest: flag "0"
        UpdateCheckTask t = new UpdateCheckTask(app, PointsServer.baseUrl() + "update");
        t.execute((Object[]) new JSONObject[] {new JSONObject().put("app_key", "k").put("version_code", 0)});
        await(() -> onlyNotification(app) != null);
        // Gives the check started by initSdk time to finish, so the single notification counted
        // below proves that check, seeing the current version, posted nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        Notification n = onlyNotification(app);
        // The notification must use the done icon and auto-cancel, and its content intent must
        // carry the same download URL as the dialog's button.
        assertEquals(android.R.drawable.stat_sys_download_done, n.icon);
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals("发现新版本，是否更新？", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent view = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PointsServer.baseUrl() + "download/app.apk", view.getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
