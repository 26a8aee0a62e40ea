package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Close button handler that finishes the video player activity whatever its orientation state.
 */
class VideoCloseClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	VideoCloseClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
