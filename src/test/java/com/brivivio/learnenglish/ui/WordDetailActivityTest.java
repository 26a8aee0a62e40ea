/*
 * Opens the word detail screen for a named word against the stub backend and a fresh database. It
 * checks the entry's fields, and that adding the word to the vocabulary book stores it once,
 * verified through WordDao. A word with no entry toasts and closes the screen.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.TestSupport;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.model.WordEntry;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AtsServer;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
	private AtsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Runs before each test, so the single stored word counted below comes only from this
		// test's clicks.
		TestSupport.freshDatabase();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static WordDetailActivity start(String wordName) {
		// 11104 is series 11, level 1, episode 4; "figure out" is found for that record, while
		// "sitcom" takes the toast-and-finish path.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
				.putExtra("WORDNAME", wordName).putExtra("srt_record_id", "11104");
		return Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
	}

	private static String text(WordDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheNamedEntryAndAddsItOnce() {
		WordDetailActivity activity = start("figure out");
		assertEquals("figure out", text(activity, R.id.worddetail_word));
		assertEquals("v.[想出；弄明白", text(activity, R.id.worddetail_mean));
		assertEquals("我会想出办法的。\nI will figure out a way.", text(activity, R.id.worddetail_exameg));

		activity.findViewById(R.id.worddetail_addtodict).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The second click finds the word already stored and inserts nothing, so the count stays
		// 1.
		activity.findViewById(R.id.worddetail_addtodict).performClick();
		assertEquals("单词已经在生词本里", ShadowToast.getTextOfLatestToast());
		WordDao dao = new WordDao();
		dao.init(activity);
		assertEquals(1, dao.countWords());
		WordEntry stored = (WordEntry) dao.loadPage(1, 10).getFirst();
		// Joins name, phrase, hard, description and question with | to check each stored column in
		// one assertion.
		assertEquals("figure out|1|2|短语动词|figure out",
				stored.name + "|" + stored.phrase + "|" + stored.hard + "|" + stored.description + "|" + stored.question);
	}

	@Test
	public void noMatchingEntryToastsAndFinishes() {
		WordDetailActivity activity = start("sitcom");
		assertEquals("当前单词未编辑，请您反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
