/*
 * Builds AboutActivity through Robolectric and checks the about text, the title bar's middle text,
 * that the back image holds a bitmap, and that clicking back finishes the activity.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheAppNameAndTheManifestVersionAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView text = (TextView) about.findViewById(R.id.about_text);
		// Two lines are expected: the app name, then the version line, which must read 1.0.
		assertEquals("海豚美剧英语\n版本 1.0", text.getText().toString());
		assertTrue(text.isShown());
		TextView title = (TextView) about.findViewById(R.id.about_titlebar).findViewById(R.id.titlebar_midd_tv);
		assertEquals("关于软件", title.getText().toString());

		ImageView back = (ImageView) about.findViewById(R.id.about_titlebar).findViewById(R.id.titlebar_left_iv);
		// The cast fails unless the back icon is a BitmapDrawable, and a null bitmap means the
		// image did not load.
		assertNotNull(((BitmapDrawable) back.getDrawable()).getBitmap());
		back.performClick();
		assertTrue(about.isFinishing());
	}
}
