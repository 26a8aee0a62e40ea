/*
 * Drives DramaTrainActivity, a four-question quiz for one subtitle record, against AtsServer, with
 * AsyncTasks run in place and a fresh database for each test. Questions come out shuffled, so page
 * finds a page by its number prefix and word matches the page title to an entry of the
 * ats-data.json resource, which gives the expected answers. The tests answer questions, store and
 * look up words, step back with the back key, quit through the dialog, and check the toasts for an
 * empty or failed load.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.TestSupport;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.learnenglish.layout.PracticeItemView;
import com.brivivio.model.WordEntry;

import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AtsServer;

@RunWith(RobolectricTestRunner.class)
public class DramaTrainActivityTest {
	/**
	 * The four answer views on each page in layout order; the texts inside them come in any order,
	 * so tests compare them as sets.
	 */
	private static final int[] CHOICES = { R.id.question_answer1, R.id.question_answer2, R.id.question_answer3,
			R.id.question_answer4 };
	private AtsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// This gives every test an empty word book, so countWords and the duplicate check see only
		// this test's rows.
		TestSupport.freshDatabase();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Passes record id, series name and series number extras; the question request has already
	 * finished when setup returns, since callers read pages right away.
	 */
	private static DramaTrainActivity start(String record) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaTrainActivity.class)
				.putExtra("srt_record_id", record).putExtra("vedio_name", "老友记").putExtra("series_num", 4);
		return Robolectric.buildActivity(DramaTrainActivity.class, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String progress(DramaTrainActivity activity) {
		return ((TextView) activity.findViewById(R.id.dramatrain_tv)).getText().toString();
	}

	/** The shown page of question n ("n." starts its title). */
	private static View page(DramaTrainActivity activity, int n) {
		// Only pages the ViewPager has attached as children are searched; a missing page fails the
		// test.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.dramatrain_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (text(pager.getChildAt(i), R.id.question_title).startsWith(n + "."))
				return pager.getChildAt(i);
		throw new AssertionError("no page " + n);
	}

	/** The word of ats-data.json whose question the page asks. */
	private static JSONObject word(View page) throws Exception {
		// The \A delimiter makes next() return the whole resource as one string.
		String data = new Scanner(AtsServer.class.getResourceAsStream("/ats-data.json"), "UTF-8").useDelimiter("\\A").next();
		JSONArray words = new JSONObject(data).getJSONArray("words");
		// A word matches when the page title ends with its question field wrapped in the prompt
		// text; a title matching no word fails the test.
		for (int i = 0; i < words.length(); i++)
			if (text(page, R.id.question_title).endsWith("选出" + words.getJSONObject(i).getString("question") + "的中文释义"))
				return words.getJSONObject(i);
		throw new AssertionError(text(page, R.id.question_title));
	}

	private static int mark(PracticeItemView choice) {
		ImageView mark = (ImageView) choice.findViewById(R.id.practiceitem_imageview);
		// 0 means no mark; otherwise this is the resource id of the drawable shown on the choice,
		// such as right or error.
		return mark.getDrawable() == null ? 0 : shadowOf(mark.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void quizShowsShuffledQuestionsMarksAnswersAndScores() throws Exception {
		DramaTrainActivity activity = start("11104");
		// Each of the three hint overlays is visible at the start and goes away when tapped,
		// before any question is answered.
		int[] hints = { R.id.dramatrain_iv, R.id.dramatrain_iv2, R.id.dramatrain_iv3 };
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, activity.findViewById(hints[i]).getVisibility());
			activity.findViewById(hints[i]).performClick();
			assertEquals(View.GONE, activity.findViewById(hints[i]).getVisibility());
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Set<String> asked = new HashSet<String>();
		// Progress reads n/4 while question n is current.
		for (int n = 1; n <= 4; n++) {
			assertEquals(n + "/4", progress(activity));
			View page = page(activity, n);
			JSONObject word = word(page);
			asked.add(word.getString("name"));
			// shown collects the texts on the four choices and answers collects the word's four
			// JSON answers; equal sets mean the choices are exactly those answers, in any order.
			Set<String> shown = new HashSet<String>(), answers = new HashSet<String>();
			PracticeItemView right = null, wrong = null;
			for (int i = 0; i < 4; i++) {
				PracticeItemView choice = (PracticeItemView) page.findViewById(CHOICES[i]);
				shown.add(choice.getText());
				answers.add(word.getJSONArray("answers").getString(i));
				// right is the choice whose text equals the word's answer; wrong ends up as the
				// last other choice seen.
				if (choice.getText().equals(word.getString("answer")))
					right = choice;
				else
					wrong = choice;
			}
			assertEquals(answers, shown);
			// Only question 2 is answered wrongly: the activity vibrates for 1000 ms and marks the
			// tapped choice with the error drawable.
			if (n == 2) {
				wrong.performClick();
				assertTrue(shadowOf(vibrator).isVibrating());
				assertEquals(1000, shadowOf(vibrator).getMilliseconds());
				assertEquals(R.drawable.error, mark(wrong));
			} else {
				right.performClick();
				// A right answer must not start a vibration.
				assertFalse(shadowOf(vibrator).isVibrating());
			}
			// Either way the right choice gets the right mark, so a wrong pick also reveals the
			// answer.
			assertEquals(R.drawable.right, mark(right));
			// A second tap on an answered question is refused with a toast and changes nothing.
			right.performClick();
			assertEquals("您已经做过选择", ShadowToast.getTextOfLatestToast());
			// Moving on is delayed by 2000 ms: at 1900 ms the progress still shows n/4, and the
			// next 100 ms lets the pager advance.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
			assertEquals(n + "/4", progress(activity));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Four distinct names over four questions means every word of the record was asked exactly
		// once.
		assertEquals(new HashSet<String>(java.util.Arrays.asList("proposed", "figure out", "theory", "cancelled")), asked);
		// After the last delay the score dialog opens; 3 right out of 4 gives 3 × 25 = 75 points,
		// and the text holds the level message for that score.
		Dialog score = ShadowDialog.getLatestDialog();
		assertTrue(score.isShowing());
		String result = text(score.getWindow().getDecorView(), R.id.scoredialog_content);
		assertTrue(result, result.contains("您做对了3道题") && result.contains("75分") && result.contains("已无惧四级"));
	}

	@Test
	public void addButtonStoresTheWordOnceDetailLinkOpensItBackKeyStepsBackAndTitleBackAsksToQuit() throws Exception {
		// Adding question 1's word stores it through WordDao, and the first stored entry must
		// carry every copied column of the JSON word.
		DramaTrainActivity activity = start("11104");
		JSONObject word = word(page(activity, 1));
		page(activity, 1).findViewById(R.id.question_addtodict).performClick();
		assertEquals("添加单词本成功", ShadowToast.getTextOfLatestToast());
		WordDao dao = new WordDao();
		dao.init(activity);
		WordEntry stored = (WordEntry) dao.loadPage(1, 10).getFirst();
		// Seven fields are joined with | so one assertion compares them all; phrase is a JSON
		// boolean stored as 1 or 0, so true must read 1.
		assertEquals(word.getString("name") + "|" + word.getString("translation") + "|" + word.getString("sentence") + "|"
				+ word.getInt("type") + "|" + (word.getBoolean("phrase") ? 1 : 0) + "|" + word.getInt("hard") + "|"
				+ word.getString("description"), stored.name + "|" + stored.translation + "|" + stored.sentence + "|"
				+ stored.type + "|" + stored.phrase + "|" + stored.hard + "|" + stored.description);
		// Adding the same word again is refused with a toast and leaves exactly one row.
		page(activity, 1).findViewById(R.id.question_addtodict).performClick();
		assertEquals("单词已经在生词本里", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao.countWords());

		// The detail link opens WordDetailActivity with the word name, the record id, and INDEX 0
		// for the first page.
		page(activity, 1).findViewById(R.id.question_querydetail).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(word.getString("name") + "|11104|0", detail.getStringExtra("WORDNAME") + "|"
				+ detail.getStringExtra("srt_record_id") + "|" + detail.getIntExtra("INDEX", -1));

		((ViewPager) activity.findViewById(R.id.dramatrain_viewpager)).setCurrentItem(1);
		// Moving the pager updates the progress text at once.
		assertEquals("2/4", progress(activity));
		// A full press, DOWN then UP, moves back one question; on the first question it only
		// toasts and the activity stays open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("1/4", progress(activity));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The title bar's back button asks for confirmation each time. Cancel is tried first,
		// since it closes the dialog and keeps the quiz; OK then closes it and finishes the
		// activity.
		int[] buttons = { R.id.quitdialog_cancel, R.id.quitdialog_ok };
		for (int button : buttons) {
			activity.findViewById(R.id.titlebar_left_iv).performClick();
			Dialog quit = ShadowDialog.getLatestDialog();
			assertEquals("您确定要退出测试吗？", text(quit.getWindow().getDecorView(), R.id.quitdialog_content));
			quit.findViewById(button).performClick();
			assertFalse(quit.isShowing());
			assertEquals(button == R.id.quitdialog_ok, activity.isFinishing());
		}
	}

	@Test
	public void quittingRightAfterTheLastAnswerShowsNoScore() throws Exception {
		ActivityController<DramaTrainActivity> controller = Robolectric.buildActivity(DramaTrainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DramaTrainActivity.class).putExtra("srt_record_id", "11104")).setup();
		DramaTrainActivity activity = controller.get();
		((ViewPager) activity.findViewById(R.id.dramatrain_viewpager)).setCurrentItem(3);
		((PracticeItemView) page(activity, 4).findViewById(CHOICES[0])).performClick();
		// Question 4 has just been answered, which starts the delayed move to the score, and the
		// quiz is quit before that delay ends.
		activity.findViewById(R.id.titlebar_left_iv).performClick();
		Dialog quit = ShadowDialog.getLatestDialog();
		quit.findViewById(R.id.quitdialog_ok).performClick();
		// The activity is destroyed before the 2 s pass; the latest dialog is still the quit
		// dialog, so the pending score dialog never appears.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(quit, ShadowDialog.getLatestDialog());
	}

	@Test
	public void noQuestionsOrAFailedRequestToastsAndFinishes() {
		// Each case pairs a record id with the toast it must show: 11102 has no questions, and
		// 99999 makes the request fail.
		String[][] cases = { { "11102", "\u6d77\u8c5a\u541b\u6b63\u5728\u5f7b\u591c\u7f16\u9898\uff0c\u656c\u8bf7\u671f\u5f85" },
				{ "99999", "\u8bbf\u95ee\u670d\u52a1\u5668\u5931\u8d25 " } };
		for (String[] c : cases) {
			// In both cases the toast comes during setup and the activity finishes without a quiz.
			DramaTrainActivity activity = start(c[0]);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}
}
