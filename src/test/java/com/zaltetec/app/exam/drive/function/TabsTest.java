/*
 * Robolectric tests for FaceActivity, the tab host, which embeds the current tab's activity window
 * as the single child of its container and switches tabs on taps in its top grid. Each test builds
 * the host, reaches the embedded tab through AppTestSupport.child, taps rows or cells, and checks
 * the started Intent, toast or dialog. The app keeps static state (Constant.isDoing,
 * Constant.size, the CollectListViewActivity and SpecialListViewActivity fields, AdUtil's config),
 * so tests set or reset what they depend on instead of trusting the order tests run in.
 */
package com.zaltetec.app.exam.drive.function;

import static com.zaltetec.app.exam.drive.function.AppTestSupport.child;
import static com.zaltetec.app.exam.drive.function.AppTestSupport.touch;
import static com.zaltetec.app.exam.drive.function.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.db.Dao;
import com.selrorio.AdViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab host and the five tab screens, each opened by the host. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/**
	 * Runs the shared preparation before every test; the collection and More tests call it again
	 * because its return value is the Context their launch Intent needs.
	 */
	@Before
	public void setUp() {
		AppTestSupport.prepare();
	}

	/**
	 * setup() takes the activity through create, start and resume, and no extras are given, so the
	 * host opens its default tab, which the first test shows is the chapter list.
	 */
	private static FaceActivity face() {
		return Robolectric.buildActivity(FaceActivity.class).setup().get();
	}

	/**
	 * Builds a fresh cell with no view to recycle and reads the drawable resource it was created
	 * from, so tests can see which icon a tab shows at that moment.
	 */
	private static int iconOf(GridView grid, int i) {
		return shadowOf(((ImageView) grid.getAdapter().getView(i, null, grid)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * getNextStartedActivity consumes the Intent it returns and gives null when the click started
	 * nothing, which the collection test relies on for empty sets.
	 */
	private static Intent clickRow(android.app.Activity child, ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(child).getNextStartedActivity();
	}

	private static String rowText(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R$id.list_t1)).getText().toString();
	}

	/**
	 * The banner switch is on only while the host is built; finally clears it even if building
	 * throws, so no later test sees it.
	 */
	@Test
	public void tabHostEmbedsEachTabAndAsksBeforeLeavingAnExam() {
		ConfigData config = new ConfigData();
		config.setBannerSwitch(ConfigData.CONFIG_SWITCH_ON);
		AdUtil.setConfigData(config);
		FaceActivity face;
		try {
			face = face();
		} finally {
			AdUtil.setConfigData(null);
		}
		LinearLayout ads = (LinearLayout) face.findViewById(R$id.myAdLayout);
		assertTrue(ads.getChildAt(0) instanceof AdViewLayout);
		GridView grid = (GridView) face.findViewById(R$id.face_gvTopBar);
		// Position 0 shows test2 while it is current; position 1 shows special until it becomes
		// current, then special2.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(R$drawable.test2, iconOf(grid, 0));
		assertEquals(R$drawable.special, iconOf(grid, 1));
		assertTrue(child(face) instanceof SmallClassListViewActivity);
		LinearLayout container = (LinearLayout) face.findViewById(R$id.face_container);
		assertEquals(child(face).getWindow().getDecorView(), container.getChildAt(0));

		Class[] tabs = { SmallClassListViewActivity.class, SpecialListViewActivity.class,
				MokaoListViewActivity.class, CollectListViewActivity.class, MoreActivity.class };
		// Going from 4 down to 1 makes every tap leave a different tab, since tab 0 is current at
		// the start, and leaves tab 1 current for the checks after the loop.
		for (int i = 4; i >= 1; i--) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			assertEquals(tabs[i], child(face).getClass());
			// A count of 1 after each switch proves the previous tab's window is removed before
			// the new one is added.
			assertEquals(1, container.getChildCount());
		}
		assertEquals(R$drawable.special2, iconOf(grid, 1));
		assertEquals(R$drawable.more, iconOf(grid, 4));
		// a view offered for recycling belongs to another position: each position keeps its own
		View cell4 = grid.getAdapter().getView(4, null, grid);
		assertTrue(grid.getAdapter().getView(1, null, grid) == grid.getAdapter().getView(1, cell4, grid));

		// With an exam in progress, a tap on tab 2 only raises a confirm dialog, and tab 1 stays
		// embedded until the positive button is pressed.
		Constant.isDoing = true;
		grid.performItemClick(null, 2, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在练习中，还未交卷，是否要退出练习？", shadowOf(ask).getMessage().toString());
		assertTrue(child(face) instanceof SpecialListViewActivity);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The switch and the flag reset happen in work posted to the main looper, so the looper
		// must be idled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(child(face) instanceof MokaoListViewActivity);
		assertFalse(Constant.isDoing);

		Constant.isDoing = true;
		// Back with an exam in progress does not finish the host at once; only confirming the
		// dialog does.
		face.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(face.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(face.isFinishing());
	}

	@Test
	public void chapterTabListsBothPracticesAndTheChaptersWithQuestions() throws Exception {
		FaceActivity face = face();
		final SmallClassListViewActivity tab = (SmallClassListViewActivity) child(face);
		// The chapter list is filled in the background, so the test idles until the adapter exists
		// before counting rows.
		waitFor(() -> tab.listView.getAdapter() != null);
		assertEquals(View.GONE, tab.listLayout.getVisibility());
		assertEquals(6, tab.listView.getAdapter().getCount());
		assertEquals("顺序练习", rowText(tab.listView, 0));
		assertEquals("随机练习", rowText(tab.listView, 1));
		assertEquals("道路交通信号", rowText(tab.listView, 3));
		// The loop clicks rows 0, 1 and 3 (the expression maps loop index 2 to row 3), expecting
		// models 4, 5 and 0; each click relaunches FaceActivity with face 5.
		int[] models = { 4, 5, 0 };
		for (int row = 0; row < 3; row++) {
			Intent next = clickRow(tab, tab.listView, row + 1 == 3 ? 3 : row);
			assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(5, next.getIntExtra("face", 0));
			assertEquals(models[row], next.getIntExtra("model", -1));
		}
		// Clicking row 3 stores that chapter's id and name in static fields, so the last click
		// decides these values.
		assertEquals("2", SmallClassListViewActivity.smallId);
		assertEquals("道路交通信号", SmallClassListViewActivity.smallName);
	}

	@Test
	public void topicAndMockTabsStartTheirExams() {
		FaceActivity face = face();
		GridView grid = (GridView) face.findViewById(R$id.face_gvTopBar);
		// Passing a null view is enough, since the grid's listener uses only the position.
		grid.performItemClick(null, 1, 1);
		SpecialListViewActivity topics = (SpecialListViewActivity) child(face);
		ListView topicList = (ListView) topics.findViewById(R$id.mySpecialList);
		assertEquals(7, topicList.getAdapter().getCount());
		assertEquals("交通标志", rowText(topicList, 5));
		Intent next = clickRow(topics, topicList, 5);
		assertEquals(1, next.getIntExtra("model", -1));
		// Row 5 stores id "6" together with its title as the current topic.
		assertEquals("6", SpecialListViewActivity.specialId);
		assertEquals("交通标志", SpecialListViewActivity.specialName);

		grid.performItemClick(null, 2, 2);
		MokaoListViewActivity mock = (MokaoListViewActivity) child(face);
		ListView list = (ListView) mock.findViewById(R$id.myMokaoList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("模拟考试", rowText(list, 0));
		next = clickRow(mock, list, 0);
		assertEquals(5, next.getIntExtra("face", 0));
		assertEquals(2, next.getIntExtra("model", -1));
	}

	@Test
	public void collectionTabOpensNonEmptySetsAndEmptiesATableOnLongPress() {
		// The face extra 3 makes the host open the collection tab instead of the default one.
		Intent intent = new Intent(AppTestSupport.prepare(), FaceActivity.class).putExtra("face", 3);
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
		CollectListViewActivity tab = (CollectListViewActivity) child(face);
		ListView list = (ListView) tab.findViewById(R$id.myCollectList);
		assertEquals("收藏练习", rowText(list, 0));
		assertEquals("错题集", rowText(list, 1));
		// With both tables empty, a row click starts nothing and only shows a toast.
		assertNull(clickRow(tab, list, 0));
		assertEquals("暂无收藏的试题", ShadowToast.getTextOfLatestToast());
		assertNull(clickRow(tab, list, 1));
		assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());

		Dao.insertMistakeCollection("7", "1");
		CollectListViewActivity.which = 0; // other tests leave it set
		// Once the mistake table holds a row, row 1 starts the exam in model 3 and sets which to
		// 2.
		Intent next = clickRow(tab, list, 1);
		assertEquals(3, next.getIntExtra("model", -1));
		assertEquals(2, CollectListViewActivity.which);

		// Long-pressing row 1 asks before deleting, and the delete runs only after the positive
		// button is pressed and the looper is idled.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要删除记录", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Dao.isHave("MistakeCollection", "1"));
	}

	@Test
	public void moreTabCellsRunTheirActions() {
		// The face extra 4 opens the More tab.
		Intent intent = new Intent(AppTestSupport.prepare(), FaceActivity.class).putExtra("face", 4);
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
		MoreActivity more = (MoreActivity) child(face);
		GridView grid = (GridView) more.findViewById(R$id.moreGrid);
		assertEquals(7, grid.getAdapter().getCount());
		ImageButton[] cells = new ImageButton[7];
		for (int i = 0; i < 7; i++) {
			cells[i] = (ImageButton) grid.getAdapter().getView(i, null, grid).findViewById(R$id.more_grid_button);
		}
		// The seventh cell stays hidden until the offers config and provider are set up below.
		assertEquals(View.GONE, cells[6].getVisibility());

		touch(cells[0]);
		Dialog sizes = ShadowDialog.getLatestDialog();
		assertEquals("Small", ((TextView) sizes.findViewById(R$id.install_size)).getText().toString());
		// Choosing a size sets Constant.size to 21 at once, before OK, and OK only closes the
		// dialog without changing it.
		sizes.findViewById(R$id.install_da).performClick();
		assertEquals(21f, Constant.size, 0);
		sizes.findViewById(R$id.install_ok).performClick();
		assertFalse(sizes.isShowing());
		assertEquals(21f, Constant.size, 0);

		// Index 0 is null only so that indexes match cells 1 to 4; cell 0 opened the size dialog
		// above.
		String[] titles = { null, "温馨提示", "关于", "帮助", "温馨提示" };
		for (int i = 1; i <= 4; i++) {
			touch(cells[i]);
			ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(titles[i], d.getTitle().toString());
		}
		// The latest dialog is cell 4's, so this checks that cell's message.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("敬请期待"));

		// Robolectric now checks that started Intents resolve to an activity, so the market Intent
		// from cell 5 fails and the app shows a toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		touch(cells[5]);
		assertEquals("您的手机还没有装相关市场应用", ShadowToast.getTextOfLatestToast());

		// With offers on (config switch on, provider initialised) the offers cell shows.
		ConfigData config = new ConfigData();
		config.setQianSwitch(ConfigData.CONFIG_SWITCH_ON);
		AdUtil.setConfigData(config);
		AdUtil.initAdQian(face, AdUtil.QIAN_PROVIDER_SYDEDOR, "YOUR_AD_APP_ID", "YOUR_AD_SECRET");
		View offers = grid.getAdapter().getView(6, null, grid).findViewById(R$id.more_grid_button);
		assertEquals(View.VISIBLE, offers.getVisibility());
		// Offers are turned off again so AdUtil's static state does not reach other tests.
		AdUtil.deInitAdQian(face);
	}
}
