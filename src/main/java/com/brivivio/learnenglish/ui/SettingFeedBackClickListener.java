package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the feedback screen from settings and leaves the settings activity open
 * beneath it.
 */
class SettingFeedBackClickListener implements View.OnClickListener 
{
	final SettingActivity activity;
	
	SettingFeedBackClickListener(SettingActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent=new Intent(activity, FeedBackActivity.class);		
		activity.startActivity(intent);	
	}

}
