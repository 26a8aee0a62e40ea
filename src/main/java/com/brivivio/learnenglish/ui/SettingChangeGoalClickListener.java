package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the change-goal screen from settings and leaves the settings activity
 * open beneath it.
 */
class SettingChangeGoalClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingChangeGoalClickListener(SettingActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		final Intent intent=new Intent(activity, ChangeGoalActivity.class);		
		activity.startActivity(intent);
	}
	
}
