/*
 * Robolectric test of the settings screen. It builds the activity and checks the title and each
 * row's label and icon. It then clicks the rows in turn, checking which activity each one starts
 * and that only the title bar's left icon finishes the screen.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Reads the label and the image from inside the given row. An icon of 0 skips the drawable
	 * check; the cache row passes 0.
	 */
	private static void assertItem(SettingActivity setting, int item, String text, int icon) {
		TextView name = (TextView) setting.findViewById(item).findViewById(R.id.layout_settingitem_var);
		assertEquals(text, name.getText().toString());
		assertTrue(name.isShown());
		ImageView image = (ImageView) setting.findViewById(item).findViewById(R.id.layout_settingitem_name);
		if (icon != 0) {
			// getCreatedFromResId gives the resource id the shadow drawable was inflated from, so
			// this compares resources, not pixels.
			assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	private static void assertOpens(SettingActivity setting, int item, Class<?> screen) {
		setting.findViewById(item).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so each call sees
		// only the start caused by this click.
		assertEquals(screen.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertFalse(setting.isFinishing());
	}

	@Test
	public void itemsOpenTheirScreensAndBackCloses() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView title = (TextView) setting.findViewById(R.id.setting_titlebar).findViewById(R.id.titlebar_midd_tv);
		assertEquals("设置", title.getText().toString());
		assertItem(setting, R.id.setting_about, "关于软件", R.drawable.about_ico);
		assertItem(setting, R.id.setting_feedback, "意见反馈", R.drawable.feedback_ico);
		assertItem(setting, R.id.setting_changegoal, "选择目标", R.drawable.change_goal);
		assertItem(setting, R.id.setting_clearcache, "清除缓存  22.20MB", 0);

		assertOpens(setting, R.id.setting_about, AboutActivity.class);
		assertOpens(setting, R.id.setting_feedback, FeedBackActivity.class);
		assertOpens(setting, R.id.setting_changegoal, ChangeGoalActivity.class);

		setting.findViewById(R.id.setting_clearcache).performClick();
		// Null here relies on the earlier getNextStartedActivity calls having emptied the queue,
		// so it proves the cache row started nothing.
		assertNull(shadowOf(setting).getNextStartedActivity());
		assertFalse(setting.isFinishing());

		setting.findViewById(R.id.setting_titlebar).findViewById(R.id.titlebar_left_iv).performClick();
		assertTrue(setting.isFinishing());
	}
}
