/*
 * Checks GuideActivity's four-page ViewPager and its row of dots in R.id.ll. The current page's
 * dot is disabled and the others enabled, and clicking a dot jumps to its page. Only a click on
 * the last page's image opens ChooseGoalActivity and finishes the guide. Pages are told apart by
 * the drawable resource they were made from.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivio.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	/** 当前页的圆点不可点，其余可点 */
	private static void assertDots(GuideActivity guide, int current) {
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		for (int i = 0; i < 4; i++) {
			assertEquals("dot " + i, i != current, dots.getChildAt(i).isEnabled());
		}
	}

	/**
	 * Returns null when no attached page shows that drawable, so a click on the result then throws
	 * NullPointerException.
	 */
	private static View pageShowing(ViewPager pager, int drawableId) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView page = (ImageView) pager.getChildAt(i);
			if (shadowOf(page.getDrawable()).getCreatedFromResId() == drawableId) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void dotsFollowThePagesAndTheLastPageOpensChooseGoal() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Runs the work posted during setup before the pager and its pages are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpage);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(pageShowing(pager, R.drawable.guide1).isShown());
		assertDots(guide, 0);

		// 滑到第二页
		pager.setCurrentItem(1);
		// The dots follow the page change only once the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertDots(guide, 1);

		// 点第四个圆点跳到最后一页
		((LinearLayout) guide.findViewById(R.id.ll)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, pager.getCurrentItem());
		assertDots(guide, 3);

		// 前面的页点了不走
		pageShowing(pager, R.drawable.guide3).performClick();
		// Clicking a page before the last starts no activity.
		assertEquals(null, shadowOf(guide).getNextStartedActivity());

		// The fourth page's image starts ChooseGoalActivity and finishes the guide.
		pageShowing(pager, R.drawable.guide4).performClick();
		assertEquals(ChooseGoalActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
