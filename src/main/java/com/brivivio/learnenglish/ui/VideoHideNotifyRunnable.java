package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Runnable that hides the player's word popup by setting it GONE when run.
 */
class VideoHideNotifyRunnable implements Runnable 
{
	final VideoPlayerActivity activity;
	VideoHideNotifyRunnable(VideoPlayerActivity a)
	{
		this.activity = a;
	}
	@Override
	public void run() {
		activity.wordPopup.setVisibility(View.GONE);
	}

}
