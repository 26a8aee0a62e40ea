/*
 * Reacts to the end of playback. It sets both of the video view's state fields to 5, hides the
 * view's controller and forwards the event to the completion listener the view holds.
 */
package com.brivivio.learnenglish.layout;

import android.media.MediaPlayer;
import android.util.Log;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	CompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("VideoView", "onCompletion");
		this.videoView.currentState = 5;
		this.videoView.targetState = 5;
		// The controller and the outer listener are both optional, so each is null-checked before
		// use.
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}
		if (this.videoView.onCompletionListener != null) {
			this.videoView.onCompletionListener.onCompletion(this.videoView.mediaPlayer);
		}
	}
}
