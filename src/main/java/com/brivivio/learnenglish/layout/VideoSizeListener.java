/*
 * Updates the video view's stored size from the player whenever the player reports a change. When
 * both dimensions are non-zero, it fixes the surface to that size and requests a new layout.
 */
package com.brivivio.learnenglish.layout;

import android.media.MediaPlayer;

class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override 
	public void onVideoSizeChanged(MediaPlayer mp,int width,int height){
		
		this.videoView.videoWidth = mp.getVideoWidth();
		this.videoView.videoHeight = mp.getVideoHeight();
		if(this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0){
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
			this.videoView.requestLayout();
		}
	}
}
