/*
 * Media prepared callback for the player that takes no action when the video becomes ready.
 */
package com.brivivio.learnenglish.ui;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener 
{
	final VideoPlayerActivity activity;

	VideoPreparedListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
