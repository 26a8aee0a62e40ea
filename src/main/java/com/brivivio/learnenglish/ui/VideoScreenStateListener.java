/*
 * Screen state listener that pauses a playing video when the screen turns off and resumes it when
 * the user unlocks. screenOffPlayState records whether playback was running. onScreenOn only logs,
 * so resuming waits for onUserPresent.
 */
package com.brivivio.learnenglish.ui;

import android.util.Log;

import com.brivivio.learnenglish.playback.PlaybackListener;

class VideoScreenStateListener implements PlaybackListener {
	final VideoPlayerActivity activity;

	VideoScreenStateListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onScreenOn() {
		Log.v("Screen",("onScreenOn"));
	}

	@Override
	public void onScreenOff() {
		Log.v("Screen",("onScreenOff"));
		if( activity.videoPlayer.isPlaying()){
			// 0 means it was playing at screen off, so unlock resumes playback; 1 means it stays
			// paused.
			activity.screenOffPlayState = 0;
			activity.videoPlayer.pause();
		}else{
			activity.screenOffPlayState = 1;
		}
	}

	@Override
	public void onUserPresent() {
		Log.v("Screen",("onUserPresent"));
		if(activity.screenOffPlayState == 0 ){
			activity.videoPlayer.start();
		}
	}
}
