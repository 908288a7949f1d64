/*
 * Runs one question session: onCreate binds the views held in ViewHoldActivity, reads the "model"
 * extra and starts an ExamLoadTask, while loadQuestions picks the question list for that mode and
 * initHeader sets the header and allocates Constant.mAnswer. One shared question view is inflated
 * once and refilled by createQuestionView for currentIndex, and the previous and next helpers put
 * it back into the container. showAnswerDetail fills that view's answer area. Chosen answers live
 * in Constant.mAnswer, indexed like questions, and gradeAnswers compares them with each question's
 * answer to count results and update the mistake collection. The static helpers take the activity
 * as a parameter and work on its fields.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetec.app.exam.drive.ExamSeriesActivity;
import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.adapter.AnswerSheetGridViewAdapter;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.db.Dao;
import com.zaltetec.app.exam.drive.model.TestQuestionInfo;
import com.zaltetec.app.exam.drive.utils.BitMapUtils;
import com.zaltetec.app.exam.drive.utils.GeneratedQuestions;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ExamationActivity extends ViewHoldActivity {
	/**
	 * Set to this in onCreate and used as the Context for dialogs, toasts, adapters and bitmap
	 * loading inside the static helpers.
	 */
	ExamationActivity host;
	RelativeLayout questionContainer;
	/**
	 * Position in questions of the question on screen; the previous and next helpers keep it
	 * between 0 and size-1.
	 */
	int currentIndex;
	/**
	 * Raw list of TestQuestionInfo filled by loadQuestions; its positions match those of
	 * Constant.mAnswer.
	 */
	List questions;
	ExamTimer timer;
	AnswerSheetGridViewAdapter answerSheetAdapter;
	/**
	 * Set by handInExam; once true, every rebuilt question view shows its answer detail and
	 * showAnswerSheet keeps Constant.viewMap.
	 */
	boolean handedIn;
	AlertDialog dialog;
	/**
	 * model selects the question source and header (0 to 5); the counts start at zero and are only
	 * added to by gradeAnswers.
	 */
	int model, wrongCount = 0, rightCount = 0;
	/**
	 * When true, createQuestionView shows the answer detail even before hand-in.
	 */
	private boolean showAnswer;
	/**
	 * Bitmap of the latest question picture, replaced each time a question with a picture is
	 * shown.
	 */
	private Bitmap questionBitmap;
	private Html.ImageGetter imageGetter;
	/**
	 * Single view reused for every question; showAnswerDetail reads it, so createQuestionView must
	 * have run first.
	 */
	private View questionView;
/**
 * One touch listener shared by every header and navigation button.
 */
private View.OnTouchListener touchListener=new ExamTouchListener(this);
	/**
	 * Refills the shared view for questions[index] and returns that same instance on every call,
	 * so the caller must detach it from its old parent before adding it again.
	 */
	final View createQuestionView(int index) {
		if (questionView == null) {
			questionView = ((LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					R$layout.test, null);
		}
		TextView numberView = (TextView) questionView.findViewById(R$id.number);
		TextView questionText = (TextView) questionView.findViewById(R$id.question);
		ImageView pictureView = (ImageView) questionView.findViewById(R$id.question_picture);
		// Hidden first, because the reused view may still show the previous question's picture.
		pictureView.setVisibility(View.GONE);
		// Only a non-null, non-empty picture name loads an image, read from Constant.path followed
		// by that name.
		if (((TestQuestionInfo) this.questions.get(index)).getQ_picture() != null
				&& !((TestQuestionInfo) this.questions.get(index))
						.getQ_picture().equals("")) {
			pictureView.setVisibility(View.VISIBLE);
			String path = Constant.path
					+ ((TestQuestionInfo) this.questions.get(index))
							.getQ_picture();
			this.questionBitmap = BitMapUtils.readBitmap(this.host, path);
			pictureView.setImageBitmap(this.questionBitmap);
		}
		RadioGroup group = (RadioGroup) questionView
				.findViewById(R$id.myRadioGroup);
		RadioButton[] answerButtons = { (RadioButton) questionView.findViewById(R$id.mA),
				(RadioButton) questionView.findViewById(R$id.mB), (RadioButton) questionView.findViewById(R$id.mC),
				(RadioButton) questionView.findViewById(R$id.mD) };
		// All four buttons are hidden, then only as many as the question has options are shown
		// again.
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(View.GONE);
		}
		TestQuestionInfo question = (TestQuestionInfo) this.questions
				.get(index);
		// The shown number is one-based: index 0 displays "1.".
		numberView.setText(index + 1 + ".");
		numberView.setTextSize(Constant.size);
		questionText.setText(Html.fromHtml(question.getQuestion(),
				this.imageGetter, null));
		questionText.setTextSize(Constant.size);
		String choose = question.getChoose();
		// options are written as "A)...B)..."; the first piece is the text before "A)"
		String[] byLetter = Pattern.compile("[A-G]\\)").split(choose);
		String markedAnswer = Constant.mAnswer[index];
		// 'Z' stands for no stored answer: 'Z'-'A' is 25, which matches no button position, so
		// nothing gets checked.
		char idx = 'Z';
		if (markedAnswer != null && !markedAnswer.equals("")) {
			// Only the first character of the stored answer counts; for "C", idx-'A' is 2, so the
			// third button is checked.
			idx = markedAnswer.toCharArray()[0];
		}
		// Clears the check carried over from the previous question in the reused group.
		group.clearCheck();
		// One button per piece after the first; for "A)yes B)no" the split gives three pieces, so
		// buttons A and B appear. The choice text must hold at most four options, the number of
		// buttons.
		for (int i = 0; i < byLetter.length - 1; i++) {
			answerButtons[i].setVisibility(View.VISIBLE);
			// The label restores the letter that the split removed, e.g. 'A'+1 gives "B)".
			answerButtons[i].setText(Html.fromHtml(((char) ('A' + i)) + ")"
					+ byLetter[(i + 1)], this.imageGetter, null));
			answerButtons[i].setTextSize(Constant.size);
			if (i == idx - 'A') {
				answerButtons[i].setChecked(true);
			}
		}
		// A new listener for each question carries that question's pieces, buttons and index.
		group.setOnCheckedChangeListener(new AnswerRadioCheckListener(this,
				byLetter, answerButtons, index));
		// Before hand-in and without showAnswer, the answer area stays hidden.
		if ((this.showAnswer) || (this.handedIn)) {
			showAnswerDetail(index);
		} else {
			questionView.findViewById(R$id.answerLayout)
					.setVisibility(View.GONE);
		}
		return questionView;
	}

	/**
	 * Fills and shows the answer area of the shared view for the given question: the correct
	 * answer text, a right or wrong image, and the explanation when there is one.
	 */
	final void showAnswerDetail(int currentIndex) {
		RadioGroup group = (RadioGroup) this.questionView
				.findViewById(R$id.myRadioGroup);
		group.setEnabled(false);
		this.questionView.findViewById(R$id.answerLayout).setVisibility(
				View.VISIBLE);
		TextView answerText = (TextView) this.questionView
				.findViewById(R$id.answer);
		answerText.setText("答案："
				+ ((TestQuestionInfo) this.questions.get(currentIndex))
						.getAnswer());
		answerText.setTextSize(Constant.size);
		ImageView image = (ImageView) this.questionView
				.findViewById(R$id.mAnswer);
		// equals is called on the question's answer, so a null stored answer counts as wrong
		// instead of throwing; the question's own answer must not be null.
		if (((TestQuestionInfo) this.questions.get(currentIndex)).getAnswer()
				.equals(Constant.mAnswer[currentIndex])) {
			image.setImageResource(R$drawable.right);
		} else {
			image.setImageResource(R$drawable.wrong);
		}
		TextView explainText = (TextView) this.questionView
				.findViewById(R$id.explain);
		explainText.setVisibility(View.GONE);
		// No explanation (null, "" or "null"): the text stays hidden.
		if ((((TestQuestionInfo) this.questions.get(currentIndex)).getExplain() == null)
				|| ((((TestQuestionInfo) this.questions.get(currentIndex))
						.getExplain().equals("")) || (((TestQuestionInfo) this.questions
						.get(currentIndex)).getExplain().equals("null"))))
			return;
		explainText.setVisibility(View.VISIBLE);
		explainText.setText(Html.fromHtml("详解："
				+ ((TestQuestionInfo) this.questions.get(currentIndex))
						.getExplain(), this.imageGetter, null));
		explainText.setTextSize(Constant.size);
	}

	/**
	 * Asks before leaving a session not yet handed in; both button listeners receive the activity
	 * so they can act on the choice.
	 */
	static void showExitDialog(ExamationActivity activity) {
		new AlertDialog.Builder(activity.host)
				.setTitle("提示")
				.setMessage("正在练习中，还未交卷，是否要退出练习？")
				.setPositiveButton("确定", new ExamExitConfirmListener(activity))
				.setNegativeButton("取消", new ExamExitCancelListener(activity))
				.show();
	}

	/**
	 * Steps back one question; at the first question the index is reset to 0 and a toast is shown
	 * instead of rebuilding the view.
	 */
	static void showPreviousQuestion(ExamationActivity activity) {
		activity.currentIndex--;
		if (activity.currentIndex < 0) {
			activity.currentIndex = 0;
			Toast.makeText(activity.host, "已经是第一题", Toast.LENGTH_SHORT).show();
		} else {
			// The reused question view is still a child of the container here; removing it first
			// lets addView accept it again.
			activity.questionContainer.removeAllViews();
			activity.questionContainer.addView(activity
					.createQuestionView(activity.currentIndex));
		}
	}

	/**
	 * Runs when an option is picked: the answer detail shows at once, and a correct answer removes
	 * the question from the large class's mistake collection. An exception from the delete is
	 * caught and printed.
	 */
	static void onAnswerChosen(ExamationActivity activity, int index) {
		activity.showAnswerDetail(index);
		if (((TestQuestionInfo) activity.questions.get(index)).getAnswer()
				.equals(Constant.mAnswer[index])) {
			try {
				Dao.deleteMistakeCollect(
						((TestQuestionInfo) activity.questions.get(index)).getId(),
						ExamSeriesActivity.largeClassId);
			} catch (Exception e) {
				System.out.println("已有错题");
			}
		}
	}

	/**
	 * Mirrors showPreviousQuestion: past the last question, the index is clamped to size-1 and a
	 * toast is shown.
	 */
	static void showNextQuestion(ExamationActivity activity) {
		activity.currentIndex++;
		if (activity.currentIndex > activity.questions.size() - 1) {
			activity.currentIndex = activity.questions.size() - 1;
			Toast.makeText(activity.host, "已经是最后一题", Toast.LENGTH_SHORT).show();
		} else {
			activity.questionContainer.removeAllViews();
			activity.questionContainer.addView(activity
					.createQuestionView(activity.currentIndex));
		}
	}

	/**
	 * Swaps the question layout for the answer sheet, built with false; Constant.viewMap is
	 * cleared only before hand-in.
	 */
	static void showAnswerSheet(ExamationActivity activity) {
		activity.testLayout.setVisibility(View.GONE);
		activity.answerSheetLayout.setVisibility(View.VISIBLE);
		if (!activity.handedIn) {
			Constant.viewMap.clear();
		}
		activity.answerSheetAdapter = new AnswerSheetGridViewAdapter(
				activity.host, false, activity.questions);
		activity.answerSheet.setAdapter(activity.answerSheetAdapter);
		activity.collect.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ends the session: it marks handedIn, rebuilds the sheet adapter with true and disables the
	 * hand-in button. It then clears Constant.isDoing and starts an ExamLoadTask in mode 2.
	 */
	static void handInExam(ExamationActivity activity) {
		Constant.viewMap.clear();
		activity.handedIn = true;
		activity.answerSheetAdapter = new AnswerSheetGridViewAdapter(
				activity.host, true, activity.questions);
		activity.answerSheet.setAdapter(activity.answerSheetAdapter);
		activity.handExam.setEnabled(false);
		// With isDoing false, FaceActivity's back key finishes without asking.
		Constant.isDoing = false;
		new ExamLoadTask(activity, 2).execute(new String[0]);
	}

	/**
	 * Adds the question at currentIndex to the collection of the current large class; any
	 * exception from the insert shows the failure toast.
	 */
	static void collectCurrentQuestion(ExamationActivity activity) {
		if (activity.questions != null) {
			String id = ((TestQuestionInfo) activity.questions
					.get(activity.currentIndex)).getId();
			try {
				Dao.insertCollect(id, ExamSeriesActivity.largeClassId);
				Toast.makeText(activity.host, "试题收藏成功！", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(activity.host, "试题收藏失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The dialog is shown before setContentView because AlertDialog builds its window content on
	 * show; key presses while it is open go to LoadingDialogKeyListener.
	 */
	static void showLoadingDialog(ExamationActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity.host).create();
		activity.dialog.show();
		activity.dialog.getWindow().setContentView(R$layout.dialog);
		activity.dialog.setOnKeyListener(new LoadingDialogKeyListener(activity));
	}

	// picks the question list for the mode passed in the "model" extra
	static void loadQuestions(ExamationActivity activity) {
		// Mode 0 loads a small class by smallId and 1 a special by largeClassId and specialId.
		// Mode 2 loads a generated set, 3 the collection (which 1) or the mistake collection
		// (which 2), 4 the whole large class and 5 the same list shuffled. Any other value leaves
		// questions unchanged.
		if (activity.model == 0) {
			activity.questions = Dao
					.selectTestQuestionForSmallClass(SmallClassListViewActivity.smallId);
		} else if (activity.model == 1) {
			activity.questions = Dao.selectTestQuestionForSpecial(
					ExamSeriesActivity.largeClassId,
					SpecialListViewActivity.specialId);
		} else if (activity.model == 2) {
			activity.questions = GeneratedQuestions
					.generatedForSpecailId(ExamSeriesActivity.largeClassId);
		} else if (activity.model == 3) {
			if (CollectListViewActivity.which == 1) {
				activity.questions = Dao
						.selectTestQuestionForCollectOrMistakeCollection(
								"Collect", ExamSeriesActivity.largeClassId);
			} else if (CollectListViewActivity.which == 2) {
				activity.questions = Dao
						.selectTestQuestionForCollectOrMistakeCollection(
								"MistakeCollection",
								ExamSeriesActivity.largeClassId);
			}
		} else if (activity.model == 4) {
			activity.questions = Dao
					.selectTestQuestionForLargeClass(ExamSeriesActivity.largeClassId);
		} else if (activity.model == 5) {
			activity.questions = Dao
					.selectTestQuestionForLargeClass(ExamSeriesActivity.largeClassId);
			// Shuffles in place, so the order differs between sessions.
			Collections.shuffle(activity.questions);
		}
	}

	// counts right and wrong answers and updates the mistake collection
	static void gradeAnswers(ExamationActivity activity) {
		// Each question is checked once per call: a correct answer is removed from the mistake
		// collection, and a wrong or missing one is inserted. Exceptions are caught and printed,
		// and the counts add to the current field values.
		for (int i = 0; i < activity.questions.size(); i++) {
			if (((TestQuestionInfo) activity.questions.get(i)).getAnswer()
					.equals(Constant.mAnswer[i])) {
				activity.rightCount++;
				try {
					Dao.deleteMistakeCollect(
							((TestQuestionInfo) activity.questions.get(i)).getId(),
							ExamSeriesActivity.largeClassId);
				} catch (Exception e) {
					System.out.println("无错题");
				}
			} else {
				activity.wrongCount++;
				try {
					Dao.insertMistakeCollection(
							((TestQuestionInfo) activity.questions.get(i)).getId(),
							ExamSeriesActivity.largeClassId);
				} catch (Exception e) {
					System.out.println("已有错题");
				}
			}
		}
	}

	/**
	 * Modes 0 and 2 show the answer-sheet button and set Constant.isDoing, while the other modes
	 * show the see-answer button. questions must already be loaded, because its size is read at
	 * the end.
	 */
	static void initHeader(ExamationActivity activity) {
		if (activity.model == 0) {
			activity.title.setText(SmallClassListViewActivity.smallName);
			activity.answerSheetButton.setVisibility(View.VISIBLE);
			activity.seeAnswerButton.setVisibility(View.GONE);
			Constant.isDoing = true;
		} else if (activity.model == 1) {
			activity.title.setText(SpecialListViewActivity.specialName);
			activity.answerSheetButton.setVisibility(View.GONE);
			activity.seeAnswerButton.setVisibility(View.VISIBLE);
		} else if (activity.model == 2) {
			activity.title.setText("模拟考试");
			activity.answerSheetButton.setVisibility(View.VISIBLE);
			activity.seeAnswerButton.setVisibility(View.GONE);
			Constant.isDoing = true;
			activity.time.setVisibility(View.VISIBLE);
			// Countdown of ExamSeriesActivity.time minutes ticking each second; for 45 it runs
			// 45*1000*60 = 2,700,000 ms.
			activity.timer = new ExamTimer(activity,
					ExamSeriesActivity.time * 1000 * 60, 1000L);
			activity.timer.start();
		} else if (activity.model == 3) {
			if (CollectListViewActivity.which == 1) {
				activity.title.setText("收藏练习");
			} else if (CollectListViewActivity.which == 2) {
				activity.title.setText("错题集");
			}
			activity.answerSheetButton.setVisibility(View.GONE);
			activity.seeAnswerButton.setVisibility(View.VISIBLE);
		} else if (activity.model == 4) {
			activity.title.setText(SmallClassListViewActivity.smallName);
			activity.answerSheetButton.setVisibility(View.GONE);
			activity.seeAnswerButton.setVisibility(View.VISIBLE);
		} else if (activity.model == 5) {
			activity.title.setText(SmallClassListViewActivity.smallName);
			activity.answerSheetButton.setVisibility(View.GONE);
			activity.seeAnswerButton.setVisibility(View.VISIBLE);
		}
		activity.testSize.setText("共 " + activity.questions.size() + " 题");
		// Fresh array sized to the list, so every stored answer starts null and lines up with its
		// question's position.
		Constant.mAnswer = new String[activity.questions.size()];
	}

	/**
	 * Binds the shared view fields, attaches one touch listener to every button, reads the mode
	 * and starts the loading task; imageGetter is set before any question HTML is rendered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.examation);
		this.host = this;
		testLayout = (RelativeLayout) findViewById(R$id.testLayout);
		questionContainer = (RelativeLayout) findViewById(R$id.exam_test_layout);
		answerSheetLayout = (RelativeLayout) findViewById(R$id.exam_answerLayout);
		answerSheet = (GridView) findViewById(R$id.answerSheet);
		answerSheet
				.setOnItemClickListener(new ExamAnswerSheetItemClickListener(
						this));
		wrong = (TextView) findViewById(R$id.wrong);
		right = (TextView) findViewById(R$id.right);
		loadingLayout = (RelativeLayout) findViewById(R$id.loading_layout);
		back = (ImageButton) findViewById(R$id.back);
		title = ((TextView) findViewById(R$id.exam_title));
		collect = ((ImageButton) findViewById(R$id.exam_collect));
		testSize = ((TextView) findViewById(R$id.exam_testSize));
		time = ((TextView) findViewById(R$id.exam_time));
		time.setVisibility(View.INVISIBLE);
		backOne = (ImageButton) findViewById(R$id.exam_backOne);
		nextOne = (ImageButton) findViewById(R$id.exam_nextOne);
		answerSheetButton = ((ImageButton) findViewById(R$id.exam_answerSheet));
		seeAnswerButton = ((ImageButton) findViewById(R$id.exam_seeAnswer));
		handExam = ((ImageButton) findViewById(R$id.exam_handExam));
        handExam.setEnabled(true);
		imageGetter = new ExamHtmlImageGetter(this);


		back.setOnTouchListener(touchListener);
		backOne.setOnTouchListener(touchListener);
		nextOne.setOnTouchListener(touchListener);
		answerSheetButton.setOnTouchListener(touchListener);
		seeAnswerButton.setOnTouchListener(touchListener);
		handExam.setOnTouchListener(touchListener);
		collect.setOnTouchListener(touchListener);
		// A missing "model" extra defaults to 0, the small-class mode.
		model = getIntent().getIntExtra("model", 0);
		new ExamLoadTask(this, 1).execute(new String[0]);
	}
}
