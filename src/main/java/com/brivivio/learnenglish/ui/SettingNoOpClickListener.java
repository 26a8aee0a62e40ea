package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Click handler for settings entries whose click has no effect; it only stores the settings
 * activity.
 */
class SettingNoOpClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	
	SettingNoOpClickListener(SettingActivity a)
	{
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
