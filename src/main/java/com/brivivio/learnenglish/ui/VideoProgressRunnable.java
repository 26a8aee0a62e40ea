/*
 * Polling task that runs every 200 ms and matches the player position to a subtitle block, showing
 * that block's subtitle and word.
 */
package com.brivivio.learnenglish.ui;

import com.brivivio.learnenglish.subtitle.SubtitleBlock;

class VideoProgressRunnable implements Runnable 
{
	final VideoPlayerActivity activity;

	VideoProgressRunnable(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void run() {
		if (activity.videoPlayer.isVideoPrepared()&&activity.videoPlayer.isPlaying()) {
			long playerPos = activity.videoPlayer.getCurrentPosition();
			// Blocks that don't contain the position clear the display until a containing block is
			// found, and the loop stops there. At 5000 ms with blocks 0–2000 and 4000–6000, the
			// first block clears the display and the second is shown.
			for (SubtitleBlock card : activity.tabCache) {
				if (playerPos >= card.startTime.milliseconds && playerPos <= card.endTime.milliseconds) {

					activity.showSubtitleAndWord(card);
					break;
				} else if (playerPos > card.endTime.milliseconds || playerPos < card.startTime.milliseconds) {
					activity.showSubtitleAndWord(null);
				}
			}
		}
		// It reposts itself on every run, even when paused or unprepared, so polling never stops
		// on its own.
		activity.uiHandler.postDelayed(this, 200);
	}
}
