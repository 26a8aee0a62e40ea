/*
 * Seeds the vocabulary book through WordDao and opens the plaza's dictionary tab. It then drives
 * the ViewFlow pager with swipes, setSelection and the delete button. The checks cover one word
 * per page, loading 10 words at a time, the highlighted word in the example, the end-of-book toast
 * and deletion. An empty book shows the empty view.
 */
package com.brivivio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.TestSupport;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.learnenglish.layout.ViewFlow;
import com.brivivio.learnenglish.ui.AmericaPlazaActivity;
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
public class DictFragmentTest {
	private AtsServer server;
	/**
	 * One DAO both seeds the words and checks the database after the UI has changed it.
	 */
	private WordDao dao = new WordDao();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.freshDatabase();
		dao.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The plaza with its second tab, the vocabulary book, chosen. */
	private static AmericaPlazaActivity openBook() {
		AmericaPlazaActivity activity = Robolectric.buildActivity(AmericaPlazaActivity.class).setup().get();
		activity.findViewById(R.id.americaplaza_bottom_dict_layout).performClick();
		// Runs what the tab click posted so the fragment's views exist before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Down, a midpoint move and up within 100 ms at y 300 make a quick horizontal swipe. From 300
	 * to 20 moves to the next page; from 20 to 300 moves back.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void bookShowsOneWordAPageLoadsTheNextPageAndDeletes() {
		for (int i = 1; i <= 12; i++) {
			WordEntry word = new WordEntry();
			word.name = "Word" + i;
			word.translation = "n./词" + i + "::v./用";
			// Word12 has no 例句 line; the asserted examples show that either way only the English
			// sentence is displayed.
			word.sentence = (i < 12 ? "例句\n" : "") + "Say word" + i + " twice";
			// insertWord returns 0 for each new word here.
			assertEquals(0, dao.insertWord(word));
		}
		AmericaPlazaActivity activity = openBook();
		assertEquals(View.GONE, activity.findViewById(R.id.dict_tv).getVisibility());
		ViewFlow flow = (ViewFlow) activity.findViewById(R.id.viewflow);
		// Only the first 10 of the 12 words are loaded at first.
		assertEquals(10, flow.getAdapter().getCount());
		View shown = flow.getSelectedView();
		assertEquals("Word1", text(shown, R.id.wordText));
		// "::" separates meanings, which are shown joined by two spaces.
		assertEquals("n./词1  v./用", text(shown, R.id.wordMeaning));
		Spanned example = (Spanned) ((TextView) shown.findViewById(R.id.exampleSentence)).getText();
		assertEquals("Say word1 twice", example.toString());
		ForegroundColorSpan[] spans = example.getSpans(0, example.length(), ForegroundColorSpan.class);
		// 4..9 covers "word1" in "Say word1 twice", although the name is "Word1", so the highlight
		// ignores case.
		assertEquals(4, example.getSpanStart(spans[0]));
		assertEquals(9, example.getSpanEnd(spans[0]));

		swipe(flow, 300, 20);
		assertEquals("Word2", text(flow.getSelectedView(), R.id.wordText));
		swipe(flow, 20, 300);
		assertEquals("Word1", text(flow.getSelectedView(), R.id.wordText));
		// a word deleted before the next page is loaded shifts no word out of that page
		flow.getSelectedView().findViewById(R.id.trumpet).performClick();
		// Deleting Word1 leaves Word2 showing and 9 words loaded.
		assertEquals("Word2", text(flow.getSelectedView(), R.id.wordText));
		flow.setSelection(8);
		// Selecting index 8, the last loaded word (Word10), loads the next page. 11 = 9 + Word11 +
		// Word12, so the deletion did not make the next page skip Word11.
		assertEquals(11, flow.getAdapter().getCount());
		flow.setSelection(10);
		// Index 10 is Word12, the last word, which brings the end-of-book toast.
		assertEquals("已经浏览完所有陌生单词", ShadowToast.getTextOfLatestToast());
		assertEquals("Say word12 twice", text(flow.getSelectedView(), R.id.exampleSentence));

		flow.getSelectedView().findViewById(R.id.trumpet).performClick();
		// Deleting Word12 drops both the pager and the database to 10, and the view falls back to
		// Word11.
		assertEquals(10, flow.getAdapter().getCount());
		assertEquals(10, dao.countWords());
		assertEquals("Word11", text(flow.getSelectedView(), R.id.wordText));
		// The database now holds Word2 to Word11, all on page 1, so page 2 is empty.
		assertTrue(dao.loadPage(2, 10).isEmpty() && "Word11".equals(((WordEntry) dao.loadPage(1, 10).getLast()).name));
	}

	@Test
	public void emptyBookShowsTheEmptyView() {
		assertEquals(View.VISIBLE, openBook().findViewById(R.id.dict_tv).getVisibility());
	}
}
