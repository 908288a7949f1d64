/*
 * Exercises the exam screen hosted inside FaceActivity, reached either by clicking a row of a list
 * tab (fromTab) or through an intent with face 5 and a model number (openExam).
 * AppTestSupport.prepare resets the static state the screens share: the chosen class, the isDoing
 * flag, the view cache, the font size and the cached config. It also unpacks the question
 * pictures. The tests cover practice answering and collecting, grading on hand-in, the mock exam's
 * topic mix and countdown, loading per mode, which choices are recorded, font-size dialog handling
 * and picture unpacking.
 */
package com.zaltetec.app.exam.drive.function;

import static com.zaltetec.app.exam.drive.function.AppTestSupport.child;
import static com.zaltetec.app.exam.drive.function.AppTestSupport.openExam;
import static com.zaltetec.app.exam.drive.function.AppTestSupport.touch;
import static com.zaltetec.app.exam.drive.function.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.db.Dao;
import com.zaltetec.app.exam.drive.model.TestQuestionInfo;
import com.zaltetec.app.exam.drive.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The exam screen opened from the tab lists, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ExamationActivityTest {

	/**
	 * Runs before each test because the class choice, isDoing and the view cache are static and
	 * outlive a single test.
	 */
	@Before
	public void setUp() {
		AppTestSupport.prepare();
	}

	/** Clicks a row of a list tab and returns the exam intent the tab sends. */
	private static Intent fromTab(int tab, int row) throws Exception {
		// The context comes from prepare so the tab starts from the same reset state; tab 0 shows
		// myList, the other tabs myMokaoList.
		Intent i = new Intent(AppTestSupport.prepare(), FaceActivity.class).putExtra("face", tab);
		FaceActivity face = Robolectric.buildActivity(FaceActivity.class, i).setup().get();
		Activity list = child(face);
		ListView view = (ListView) list.findViewById(tab == 0 ? R$id.myList : R$id.myMokaoList);
		// The adapter is set only after loading ends, so the click must wait for it.
		waitFor(() -> view.getAdapter() != null);
		view.performItemClick(null, row, row);
		// The list activity records the intent instead of launching it, and openExam then builds
		// the exam screen from it.
		return shadowOf(list).getNextStartedActivity();
	}

	private static View q(ExamationActivity a, int id) {
		// The shown question's views sit in the first child of questionContainer.
		return a.questionContainer.getChildAt(0).findViewById(id);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static int resOf(ImageView v) {
		// Returns the resource id the drawable was created from, so right and wrong marks can be
		// compared by id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static List mistakes() {
		// The wrong-answer rows stored for class 1.
		return Dao.selectTestQuestionForCollectOrMistakeCollection("MistakeCollection", "1");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void orderedPracticeShowsQuestionsAnswersAndCollects() throws Exception {
		// Question 1 is put in the wrong-answer set first, so the empty check further down shows
		// that a right practice answer removes it.
		Dao.insertMistakeCollection("1", "1");
		ExamationActivity a = openExam(fromTab(0, 0));
		assertEquals("顺序练习", text(a.title));
		// Ordered practice of class 1 holds 100 questions, offers the see-answer button and hides
		// the answer sheet button.
		assertEquals("共 100 题", text(a.testSize));
		assertEquals(View.VISIBLE, a.seeAnswerButton.getVisibility());
		assertEquals(View.GONE, a.answerSheetButton.getVisibility());
		assertEquals("1.", text(q(a, R$id.number)));
		assertTrue(text(q(a, R$id.question)).contains("标志"));
		ImageView picture = (ImageView) q(a, R$id.question_picture);
		assertEquals(View.VISIBLE, picture.getVisibility());
		// The picture is decoded from where the launch unpacked exam_servat.zip.
		Bitmap bmp = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		// 64 by 64 is the size of the unpacked picture for question 1.
		assertEquals(64, bmp.getWidth());
		assertEquals(64, bmp.getHeight());
		assertEquals(View.VISIBLE, q(a, R$id.mD).getVisibility());
		touch(a.backOne);
		// On the first question, backOne only warns.
		assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast());

		q(a, R$id.mB).performClick();
		// Choosing B records it at index 0 of Constant.mAnswer and, in practice mode, reveals the
		// answer at once with the right mark.
		assertEquals("B", Constant.mAnswer[0]);
		assertEquals(View.VISIBLE, q(a, R$id.answerLayout).getVisibility());
		assertEquals("答案：B", text(q(a, R$id.answer)));
		assertEquals(R$drawable.right, resOf((ImageView) q(a, R$id.mAnswer)));
		assertTrue(text(q(a, R$id.explain)).startsWith("详解：红色八角形"));
		assertTrue(mistakes().isEmpty());

		touch(a.nextOne);
		assertEquals("2.", text(q(a, R$id.number)));
		assertEquals(View.GONE, q(a, R$id.answerLayout).getVisibility());
		// Moving on hides the answer area again and hides the picture for a question that has
		// none.
		assertEquals(View.GONE, q(a, R$id.question_picture).getVisibility());
		q(a, R$id.mA).performClick();
		assertEquals(R$drawable.wrong, resOf((ImageView) q(a, R$id.mAnswer)));

		touch(a.nextOne);
		touch(a.nextOne);
		// On question 4, seeAnswerButton reveals the answer without any choice being made, while
		// the explanation stays hidden.
		touch(a.seeAnswerButton);
		assertEquals("答案：C", text(q(a, R$id.answer)));
		assertEquals(View.GONE, q(a, R$id.explain).getVisibility());
		touch(a.nextOne);
		// Question 5 is a true/false item: option C is hidden and A reads as a statement.
		assertEquals(View.GONE, q(a, R$id.mC).getVisibility());
		assertEquals("A)正确", text(q(a, R$id.mA)));

		// A second collect of the same question is refused, so the collection gets no duplicate.
		touch(a.collect);
		assertEquals("试题收藏成功！", ShadowToast.getTextOfLatestToast());
		touch(a.collect);
		assertEquals("试题收藏失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(Dao.isHave("Collect", "1"));
		// Index 99 is the last of 100 questions, so nextOne only warns.
		a.currentIndex = 99;
		touch(a.nextOne);
		assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());
		touch(a.back);
		// back finishes the hosting FaceActivity, reached through the parent that child set.
		assertTrue(a.getParent().isFinishing());
	}

	@Test
	public void chapterExamIsGradedOnHandInAndStoresMistakesOnce() throws Exception {
		// Row 2 of tab 0 sends model 0, a chapter exam, which is graded only on hand-in.
		Intent intent = fromTab(0, 2);
		assertEquals(0, intent.getIntExtra("model", -1));
		Dao.insertMistakeCollection("1", "1"); // question 1, answered right below, leaves the set
		ExamationActivity a = openExam(intent);
		assertEquals("道路交通安全法律、法规和规章", text(a.title));
		assertEquals("共 25 题", text(a.testSize));
		assertTrue(Constant.isDoing);
		assertEquals(View.GONE, a.seeAnswerButton.getVisibility());
		// In exam mode a choice does not reveal the answer.
		q(a, R$id.mB).performClick();
		assertEquals(View.GONE, q(a, R$id.answerLayout).getVisibility());
		touch(a.nextOne);
		q(a, R$id.mB).performClick();

		touch(a.answerSheetButton);
		assertEquals(View.VISIBLE, a.answerSheetLayout.getVisibility());
		GridView sheet = a.answerSheet;
		// The sheet has one cell per question, and cell 1 shows the B chosen for question 2.
		assertEquals(25, sheet.getAdapter().getCount());
		assertEquals("B", text(sheet.getAdapter().getView(1, null, sheet).findViewById(R$id.answer_grid_manswer)));
		// Tapping cell 0 closes the sheet and returns to question 1.
		sheet.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, a.testLayout.getVisibility());
		assertEquals("1.", text(q(a, R$id.number)));

		touch(a.answerSheetButton);
		touch(a.handExam);
		// Hand-in shows a loading dialog while grading runs, so the test waits for the score text.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R$id.loading_bar_dialog));
		waitFor(() -> text(a.right).length() > 0);
		// Of 25 questions only question 1 was right. Question 2's B and the 23 unanswered ones
		// count as wrong, which gives 24 stored mistakes and removes question 1 from the set.
		assertEquals("答对：1", text(a.right));
		assertEquals("答错：24", text(a.wrong));
		assertFalse(Constant.isDoing);
		assertFalse(a.handExam.isEnabled());
		ImageView mark0 = (ImageView) sheet.getAdapter().getView(0, null, sheet).findViewById(R$id.answer_grid_image);
		ImageView mark1 = (ImageView) sheet.getAdapter().getView(1, null, sheet).findViewById(R$id.answer_grid_image);
		assertEquals(R$drawable.right, resOf(mark0));
		assertEquals(R$drawable.wrong, resOf(mark1));
		assertEquals(24, mistakes().size());

		// A second grading of the same answers adds no duplicate.
		ExamationActivity.gradeAnswers(a);
		assertEquals(24, mistakes().size());
	}

	@Test
	public void mockExamDrawsByTopicAndHandsInAtZero() throws Exception {
		Intent intent = fromTab(2, 0);
		ExamationActivity a = openExam(intent);
		assertEquals("模拟考试", text(a.title));
		assertEquals(View.VISIBLE, a.time.getVisibility());
		// Mock exams draw 30, 20, 20, 10, 10, 5 and 5 questions from the id ranges ending at 30,
		// 50, 70, 80, 90, 95 and 100. Each id is sorted into the first range whose upper bound it
		// does not exceed; for example, id 72 passes 30, 50 and 70 and lands in range 3.
		int[] want = { 30, 20, 20, 10, 10, 5, 5 };
		int[] upTo = { 30, 50, 70, 80, 90, 95, 100 };
		int[] got = new int[7];
		Set ids = new HashSet();
		for (Object o : a.questions) {
			int id = Integer.parseInt(((TestQuestionInfo) o).getId());
			ids.add(id);
			int s = 0;
			while (id > upTo[s]) s++;
			got[s]++;
		}
		// 100 distinct ids show that no question was drawn twice.
		assertEquals(100, ids.size());
		for (int s = 0; s < 7; s++) assertEquals(want[s], got[s]);

		// After 44 minutes the countdown shows under two minutes and nothing has been handed in;
		// two more minutes pass zero and hand the exam in automatically.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(44));
		assertTrue(text(a.time).matches("0[01]:[0-5][0-9]"));
		assertFalse(a.handedIn);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(a.handedIn);
		assertEquals(View.VISIBLE, a.answerSheetLayout.getVisibility());
		waitFor(() -> text(a.wrong).length() > 0);
		// No choice was made, so all 100 questions are wrong and stored as mistakes.
		assertEquals("答错：100", text(a.wrong));
		assertEquals(100, mistakes().size());
	}

	@Test
	public void leavingARunningExamAsksAndStopsIt() throws Exception {
		ExamationActivity a = openExam(2);
		// back during a running exam asks first instead of finishing.
		touch(a.back);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在练习中，还未交卷，是否要退出练习？", shadowOf(ask).getMessage().toString());
		assertFalse(a.getParent().isFinishing());
		// Confirming clears isDoing and finishes the host.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Constant.isDoing);
		assertTrue(a.getParent().isFinishing());
		// The stopped countdown hands nothing in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
		assertFalse(a.handedIn);
	}

	@Test
	public void eachModeLoadsItsOwnQuestions() {
		// loadQuestions runs on a bare activity, reading the mode from model and the selection
		// from the list activities' static fields.
		ExamationActivity a = new ExamationActivity();
		SmallClassListViewActivity.smallId = "2";
		// Model 0 reads the chapter given by smallId: chapter 2 has 25 questions, and the second
		// is id 6.
		a.model = 0;
		ExamationActivity.loadQuestions(a);
		assertEquals(25, a.questions.size());
		assertEquals("6", ((TestQuestionInfo) a.questions.get(1)).getId());
		SpecialListViewActivity.specialId = "5";
		a.model = 1;
		// Model 1 reads the topic given by specialId: topic 5 has 10 questions, starting at id 81.
		ExamationActivity.loadQuestions(a);
		assertEquals(10, a.questions.size());
		assertEquals("81", ((TestQuestionInfo) a.questions.get(0)).getId());
		// Model 3 reads by which: 1 gives the two collected questions, and 2 gives the
		// wrong-answer set, which is empty here.
		Dao.insertCollect("77", "1");
		Dao.insertCollect("3", "1");
		CollectListViewActivity.which = 1;
		a.model = 3;
		ExamationActivity.loadQuestions(a);
		assertEquals(2, a.questions.size());
		CollectListViewActivity.which = 2;
		ExamationActivity.loadQuestions(a);
		assertTrue(a.questions.isEmpty());
		a.model = 4;
		// Model 4 lists all 100 questions in order, so index 99 is id 100; model 5 returns 100
		// questions whose first ten are not 1 to 10 in order.
		ExamationActivity.loadQuestions(a);
		assertEquals("100", ((TestQuestionInfo) a.questions.get(99)).getId());
		a.model = 5;
		ExamationActivity.loadQuestions(a);
		assertEquals(100, a.questions.size());
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 10; i++) order.append(((TestQuestionInfo) a.questions.get(i)).getId()).append(',');
		assertNotEquals("1,2,3,4,5,6,7,8,9,10,", order.toString());
	}

	@Test
	public void anEmptyWrongAnswerSetShowsNoQuestion() throws Exception {
		CollectListViewActivity.which = 2;
		ExamationActivity a = openExam(3);
		assertEquals("错题集", text(a.title));
		assertEquals("共 0 题", text(a.testSize));
		assertEquals("暂无试题", ShadowToast.getTextOfLatestToast());
		// With no questions nothing is added to the container, and navigation only repeats the
		// toast.
		assertEquals(0, a.questionContainer.getChildCount());
		touch(a.nextOne);
		assertEquals("暂无试题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheShownQuestionsChoiceIsRecorded() throws Exception {
		SpecialListViewActivity.specialId = "7";
		SpecialListViewActivity.specialName = "交通标线";
		ExamationActivity a = openExam(1);
		assertEquals("交通标线", text(a.title));
		RadioButton mA = (RadioButton) q(a, R$id.mA);
		String[] pieces = { "", "x", "y" };
		RadioButton[] buttons = { mA, (RadioButton) q(a, R$id.mB) };
		// A listener for index 3, which is not the shown question, records nothing; nor does a
		// check id of -1 for the shown question 0.
		new AnswerRadioCheckListener(a, pieces, buttons, 3).onCheckedChanged(null, mA.getId());
		assertNull(Constant.mAnswer[3]);
		new AnswerRadioCheckListener(a, pieces, buttons, 0).onCheckedChanged(null, -1);
		assertNull(Constant.mAnswer[0]);
		q(a, R$id.mA).performClick();
		assertEquals("A", Constant.mAnswer[0]);
		// After hand-in, a changed choice no longer overwrites the recorded A.
		a.handedIn = true;
		new AnswerRadioCheckListener(a, pieces, buttons, 0).onCheckedChanged(null, buttons[1].getId());
		assertEquals("A", Constant.mAnswer[0]);
	}

	@Test
	public void fontSizeCancelRestoresAndOkKeeps() {
		// 19 shows as Middle and 17 as Small; largeButton sets 21.
		Constant.size = 19;
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		android.view.KeyEvent back = new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK);
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back); // before the dialog ever opened
		assertEquals(19f, Constant.size, 0);
		more.showInstall();
		assertEquals("Middle", text(more.sizeLabel));
		more.smallButton.performClick();
		assertEquals(17f, Constant.size, 0);
		assertEquals("Small", text(more.sizeLabel));
		// Cancel restores the 19 held when the dialog opened and dismisses the dialog.
		more.dialog.findViewById(R$id.install_cancel).performClick();
		assertEquals(19f, Constant.size, 0);
		assertFalse(more.dialog.isShowing());
		more.showInstall();
		more.largeButton.performClick();
		// OK keeps the 21 picked with largeButton, and a later BACK restores nothing.
		more.dialog.findViewById(R$id.install_ok).performClick();
		assertEquals(21f, Constant.size, 0);
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back); // the closed dialog's pick stays
		assertEquals(21f, Constant.size, 0);
	}

	@Test
	public void picturesAreKeptOnlyWhenUnpackedWhole() {
		android.content.Context c = AppTestSupport.prepare();
		// A picture present after prepare shows the zip was unpacked; deleting it and then its
		// now-empty folders removes the finished tree.
		java.io.File done = new java.io.File(FileUtils.SDRoot + "zaltetec/exam_servat/biaozhi/p1.png");
		assertTrue(done.isFile());
		done.delete();
		done.getParentFile().delete();
		done.getParentFile().getParentFile().delete();
		// a file that cannot be written stops the unpacking: nothing is kept, so the next call tries again
		java.io.File blocker = new java.io.File(FileUtils.SDRoot + "zaltetec/exam_servat.part/biaozhi/p1.png");
		// mkdirs turns p1.png into a directory inside the .part tree, so writing that entry fails.
		blocker.mkdirs();
		FileUtils.createImageFile(c, "exam_servat");
		// After the failure isExists reports no pictures; once the blocker is removed, the next
		// call unpacks completely.
		assertFalse(FileUtils.isExists("exam_servat"));
		blocker.delete();
		FileUtils.createImageFile(c, "exam_servat");
		assertTrue(done.isFile());
	}
}
