/*
 * Click handler for the last guide page that asks its adapter to leave the guide for the
 * goal-choice screen.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {

	final GuidePagerAdapter adapter;
	
	GuideFinishClickListener(GuidePagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.navigateToChooseGoal();
	}

}
