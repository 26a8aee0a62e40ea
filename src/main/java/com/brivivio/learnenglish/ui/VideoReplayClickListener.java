package com.brivivio.learnenglish.ui;

import android.view.View;

class VideoReplayClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	VideoReplayClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		// Only toggles orientation; playback is not restarted.
		activity.toggleOrientation();
	}
}
