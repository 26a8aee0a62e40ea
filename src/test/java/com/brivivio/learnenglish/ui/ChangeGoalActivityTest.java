/*
 * Checks ChangeGoalActivity's four level options against the learnenglish preferences.
 * assertHighlight compares each option's background resource with the expected level, where option
 * n (1 to 4) is OPTIONS[n - 1]. The tests seed or omit choosedLevel, click options and read the
 * stored level back.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivivio.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeGoalActivityTest {

	/**
	 * Ordered by level: index 0 is level 1, so the level_4 to level_7 ids stand for levels 1 to 4.
	 */
	private static final int[] OPTIONS = { R.id.changegoal_level_4, R.id.changegoal_level_5,
			R.id.changegoal_level_6, R.id.changegoal_level_7 };

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("learnenglish", Context.MODE_PRIVATE);
	}

	/** 只有 level 对应的选项在 current_bg 上，其余在 option_bg 上 */
	private static void assertHighlight(ChangeGoalActivity change, int level) {
		for (int n = 1; n <= 4; n++) {
			// getCreatedFromResId gives the resource the background was loaded from, which
			// identifies the drawable without comparing pixels.
			int bg = shadowOf(change.findViewById(OPTIONS[n - 1]).getBackground()).getCreatedFromResId();
			assertEquals("level " + n, n == level ? R.drawable.current_bg : R.drawable.option_bg, bg);
		}
	}

	@Test
	public void opensOnTheSavedLevelAndATapMovesTheHighlight() {
		prefs().edit().putInt("choosedLevel", 3).commit();
		ChangeGoalActivity change = Robolectric.buildActivity(ChangeGoalActivity.class).setup().get();
		ImageView back = (ImageView) change.findViewById(R.id.changegoal_titlebar)
				.findViewById(R.id.titlebar_left_iv);
		assertNotNull(((BitmapDrawable) back.getDrawable()).getBitmap());
		assertHighlight(change, 3);

		// OPTIONS[1] is level 2; each click stores its level at once and moves the highlight,
		// checked here for 2, then 4, then 1.
		change.findViewById(OPTIONS[1]).performClick();
		assertEquals(2, prefs().getInt("choosedLevel", 0));
		assertHighlight(change, 2);
		change.findViewById(OPTIONS[3]).performClick();
		assertEquals(4, prefs().getInt("choosedLevel", 0));
		assertHighlight(change, 4);
		change.findViewById(OPTIONS[0]).performClick();
		assertEquals(1, prefs().getInt("choosedLevel", 0));
		assertHighlight(change, 1);

		back.performClick();
		assertTrue(change.isFinishing());
	}

	@Test
	public void withNoSavedLevelTheFirstOptionIsCurrent() {
		// With choosedLevel absent, the activity falls back to level 1.
		assertHighlight(Robolectric.buildActivity(ChangeGoalActivity.class).setup().get(), 1);
	}
}
