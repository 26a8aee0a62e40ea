package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Click handler that closes the settings screen by finishing its activity.
 */
class SettingBackClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	
	SettingBackClickListener(SettingActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	} 
}
