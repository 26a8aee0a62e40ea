/*
 * Ties the video view's surface lifecycle to its player. surfaceCreated stores the holder, then
 * either reattaches and resumes a player whose currentState is 6 and targetState is 7, or opens
 * the video. surfaceChanged records the surface size and, when targetState is 3 and the size
 * matches the video, applies any saved seek and starts playback. surfaceDestroyed drops the
 * holder, hides the controller and releases the player.
 */
package com.brivivio.learnenglish.layout;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoView videoView;

	SurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		this.videoView.surfaceHeight = h;
		this.videoView.surfaceWidth = w;

		boolean isValidState = this.videoView.targetState == 3;
		// Example: a 1280x720 video starts only when the surface reports exactly 1280x720;
		// PreparedListener uses the same check.
		boolean hasValidSize = (this.videoView.videoWidth == w)
				&& (this.videoView.videoHeight == h);
		if ((this.videoView.mediaPlayer != null) && (isValidState) && (hasValidSize)) {
			if (this.videoView.seekWhenPrepared != 0L) {
				this.videoView.seekTo(this.videoView.seekWhenPrepared);
			}

			this.videoView.start();

			if (this.videoView.mediaController != null) {
				if (this.videoView.mediaController.isShowing()) {
					this.videoView.mediaController.hide();
				}
				this.videoView.mediaController.show();
			}

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.videoView.surfaceHolder = holder;
		if ((this.videoView.mediaPlayer != null) && (this.videoView.currentState == 6)
				&& (this.videoView.targetState == 7)) {
			this.videoView.mediaPlayer.setDisplay(this.videoView.surfaceHolder);
			this.videoView.resume();
		} else {
			this.videoView.openVideo();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.videoView.surfaceHolder = null;
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}
		this.videoView.release(true);
	}
}
