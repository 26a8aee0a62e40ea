package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the about screen from settings; the settings activity is not finished,
 * so it stays underneath.
 */
class SettingAboutClickListener implements View.OnClickListener 
{
	final SettingActivity activity;
	
	SettingAboutClickListener(SettingActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent=new Intent(activity, AboutActivity.class);		
		activity.startActivity(intent);	
	}

}
