/*
 * Runs once the media player is prepared. It sets currentState to 2 and targetState to 3, clears
 * the error flag, notifies the outer prepared listener, enables the controller and records the
 * video size. A position saved in seekWhenPrepared is then applied. Playback starts at once if the
 * video reports no size, or if the surface already matches the video size; otherwise
 * SurfaceCallback.surfaceChanged starts it when the sizes come to match.
 */
package com.brivivio.learnenglish.layout;

import android.media.MediaPlayer;
import android.util.Log;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;

	PreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("VideoView", "onPrepared");
		this.videoView.currentState = 2;
		this.videoView.targetState = 3;
		this.videoView.errorOccurred = false;

		if (this.videoView.onPreparedListener != null) {
			this.videoView.onPreparedListener.onPrepared(this.videoView.mediaPlayer);
		}
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.setEnabled(true);
		}

		this.videoView.videoWidth = mp.getVideoWidth();
		this.videoView.videoHeight = mp.getVideoHeight();

		long seekToPosition = this.videoView.seekWhenPrepared;
		// Zero means no position was saved, so no seek happens.
		if (seekToPosition != 0L) {
			this.videoView.seekTo(seekToPosition);
		}

		if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0)) {
			Log.e("Controller", "becalled11");
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth,
					this.videoView.videoHeight);
			if ((this.videoView.surfaceWidth == this.videoView.videoWidth)
					&& (this.videoView.surfaceHeight == this.videoView.videoHeight)) {
				Log.e("Controller", "becalled12");
				if (this.videoView.targetState == 3) {
					this.videoView.start();
					if (this.videoView.mediaController != null) {
						this.videoView.mediaController.show();
					}
				} else {
					// When playback is not started, the controller is shown with 0 if the player
					// is paused after a saved seek or past the start.
					if ((!this.videoView.isPlaying())
							&& ((seekToPosition != 0L) || (this.videoView.getCurrentPosition() > 0L))) {
						if (this.videoView.mediaController != null) {
							this.videoView.mediaController.show(0);
						}
					}
				}
			}
		} else if (this.videoView.targetState == 3) {
			this.videoView.start();
		}
	}
}
