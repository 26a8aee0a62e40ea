/*
 * Drives a media controller from its seek bar, whose progress runs from 0 to 1000 in thousandths
 * of the duration. During a drag it shows the time at the thumb and the time left, and stops the
 * controller's periodic progress refresh. In instant-seeking mode it also seeks as the thumb moves
 * and mutes music audio. On release it seeks once, or signals the playback handler when the thumb
 * is at the very end, then restores sound and re-posts the refresh after a second. The dragging
 * flag is true for the length of the drag.
 */
package com.brivivio.learnenglish.layout;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.brivivio.learnenglish.util.TimeFormatter;

class ControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MediaController controller;

	ControllerSeekListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Progress changes made in code also pass this check while the info view is shown, so the
		// labels follow them too.
		if (fromUser || controller.showInfoView) {

			// progress is measured in thousandths of the duration
			long newposition = (controller.duration * progress) / 1000L;
			// Example: a duration of 90000 with progress 250 gives a position of 22500, so the
			// labels are formatted from 22500 and from the 67500 left, the latter with a leading
			// minus.
			String time = TimeFormatter.formatTime(newposition);
			String timeleft = TimeFormatter.formatTime(controller.duration - newposition);
			if (controller.instantSeeking)
				controller.player.seekTo(newposition);
			if (controller.currentTimeView != null)
				controller.currentTimeView.setText(time);
			if (controller.endTimeView != null)
				controller.endTimeView.setText("-" + timeleft);
			if (controller.showInfoView) {
				controller.infoView.setText(time);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		controller.dragging = true;
		// A long show timeout (3600000) keeps the controller up for the drag; release shortens it
		// by calling show with 5000.
		if (!controller.showInfoView)
			controller.show(3600000);
		else {
			controller.infoView.setText(TimeFormatter.formatTime(((controller.duration * bar
					.getProgress()) / 1000L)));
			controller.infoView.setVisibility(View.VISIBLE);
		}
		// A pending progress refresh is dropped for the drag and re-posted 1000 ms after release.
		controller.progressHandler.removeMessages(MediaController.SHOW_PROGRESS);
		if (controller.instantSeeking)
			controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if(!controller.instantSeeking){
			 // Progress 1000 is the end of the duration, so instead of seeking there the code
			 // sends empty message 0 to the playback handler.
			 if (bar.getProgress() == 1000) {
				 controller.playbackHandler.sendEmptyMessage(0);
			 }else {
				 controller.player.seekTo((controller.duration * bar.getProgress()) / 1000L);
			 }
		}
		
		Log.v("MediaController", controller.player.isPlaying()+"");
		if (!controller.showInfoView)
			controller.show(5000);
		else {
			controller.infoView.setVisibility(View.GONE);
		}
		// Removing any pending refresh before posting again leaves only one delayed refresh in the
		// queue.
		controller.progressHandler.removeMessages(MediaController.SHOW_PROGRESS);
		controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		controller.dragging = false;
		controller.progressHandler.sendEmptyMessageDelayed(MediaController.SHOW_PROGRESS, 1000L);

	}
}
