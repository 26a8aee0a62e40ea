package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Back button handler for the player: with orientationState 0 it closes the player, otherwise it
 * toggles orientation instead of closing.
 */
class VideoBackClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;

	VideoBackClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if(activity.orientationState == 0)
		{
			activity.finish();
		}
		else
		{
			activity.toggleOrientation();
		}		
	}
}
