/*
 * Treats dismissing the error dialog as the end of playback and forwards it to the VideoView's
 * completion listener, which is reached through the ErrorListener it was built with.
 */
package com.brivivio.learnenglish.layout;

import android.content.DialogInterface;

/**
 * The error dialog's button: playback has ended, so the view's completion listener is told.
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final ErrorListener errorListener;

	ErrorDialogClickListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VideoView videoView = this.errorListener.videoView;
		// With no completion listener set, the click only closes the dialog.
		if (videoView.onCompletionListener != null) {
			videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
