/*
 * Handles a media player error for the video view. It logs the codes, sets the error flag, sets
 * both state fields to -1 and hides the controller. An outer error listener on the view gets the
 * first chance, and if it returns true nothing more happens. Otherwise, when the view is attached
 * to a window, it shows a non-cancelable alert built from string resources looked up by name, with
 * the message picked by the error code and the button handled by ErrorDialogClickListener. Every
 * path returns true, so the player treats the error as handled.
 */
package com.brivivio.learnenglish.layout;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	ErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d("VideoView", "Error: " + framework_err + ", " + impl_err);
		this.videoView.errorOccurred = true;
		this.videoView.currentState = -1;
		this.videoView.targetState = -1;
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}


		/* If an error handler has been supplied, use it and finish. */
		if (this.videoView.onErrorListener != null) {
			if (this.videoView.onErrorListener.onError(this.videoView.mediaPlayer, framework_err, impl_err)) {
				return true;
			}
		}

		/* Otherwise, pop up an error dialog so the user knows what happened. */
		if (this.videoView.getWindowToken() != null) {
			// This block runs only while the view is attached to a window, because the alert needs
			// a window token to be shown.
			int messageId;

			// getIdentifier searches the app's own package by resource name and returns 0 when no
			// resource with that name exists.
			if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				messageId = this.videoView.getResources().getIdentifier(
						"VideoView_error_text_invalid_progressive_playback",
						"string", this.videoView.context.getPackageName());
			} else {
				messageId = this.videoView.getResources().getIdentifier(
						"VideoView_error_text_unknown", "string",
						this.videoView.context.getPackageName());
			}

			new AlertDialog.Builder(this.videoView.context)
					.setTitle(
							this.videoView.getResources().getIdentifier(
											"VideoView_error_title", "string",
									this.videoView.context.getPackageName()))
					.setMessage(messageId)
					.setPositiveButton(
							this.videoView.getResources().getIdentifier(
											"VideoView_error_button", "string",
									this.videoView.context.getPackageName()),
							new ErrorDialogClickListener(this)).setCancelable(false).show();
		}
		return true;
	}
}
