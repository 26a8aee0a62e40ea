/*
 * Builds a new ChooseGoalActivity for each of the four levels and checks that the title and the
 * option text are visible. It then clicks option n and expects n stored under choosedLevel,
 * AmericaPlazaActivity started, and the chooser finishing.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseGoalActivityTest {

	@Test
	public void tappingLevelNSavesItAndOpensThePlaza() {
		int[] options = { R.id.choosegoal_level_4, R.id.choosegoal_level_5,
				R.id.choosegoal_level_6, R.id.choosegoal_level_7 };
		String[] names = { "四级", "六级", "雅思", "托福" };
		// A new activity is needed for each level because every click finishes the one it was made
		// on.
		for (int n = 1; n <= 4; n++) {
			ChooseGoalActivity choose = Robolectric.buildActivity(ChooseGoalActivity.class).setup().get();
			TextView title = (TextView) choose.findViewById(R.id.choosegoal_title)
					.findViewById(R.id.titlebar_midd_tv);
			assertEquals("请选择您的目标", title.getText().toString());
			assertTrue(title.isShown());
			TextView option = (TextView) choose.findViewById(options[n - 1]);
			assertEquals(names[n - 1], option.getText().toString());
			assertTrue(option.isShown());

			option.performClick();
			// This is the same preference file and key that AmericaPlazaActivityTest and
			// ChangeGoalActivityTest write.
			assertEquals(n, choose.getSharedPreferences("learnenglish", Context.MODE_PRIVATE)
					.getInt("choosedLevel", 0));
			assertEquals(AmericaPlazaActivity.class.getName(),
					shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
			assertTrue(choose.isFinishing());
		}
	}
}
