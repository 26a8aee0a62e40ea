/*
 * Click listener holding a VideoPlayerActivity; each click calls its toggleOrientation, whatever
 * view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class VideoOrientationClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	VideoOrientationClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// Only toggles orientation; playback is not restarted.
		activity.toggleOrientation();
	}
}
