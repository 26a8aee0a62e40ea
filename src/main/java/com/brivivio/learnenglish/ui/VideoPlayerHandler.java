/*
 * Message handler for the player. A message with what 0 pauses playback, hides the progress area
 * and runs onPlayComplete; other codes are ignored.
 */
package com.brivivio.learnenglish.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoPlayerHandler extends Handler {
	final VideoPlayerActivity activity;
	VideoPlayerHandler(VideoPlayerActivity activity)
	{
		this.activity =activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.videoPlayer.pause(); 
			activity.progressArea.setVisibility(View.GONE);
			activity.onPlayComplete();			
			break;
		default:
			break;
		}
	}
}
