/*
 * Handles a tap on a clip number from ShortVideoNumberAdapter: it switches the activity to that
 * clip, redraws both episode lists, stops the player, shows the loading message, and starts
 * VideoSubtitleLoader, which fetches subtitles and restarts playback.
 */
package com.brivivio.learnenglish.ui;

import android.os.SystemClock;
import android.view.View;

import com.brivivio.learnenglish.subtitle.EpisodeItem;

class VideoNumberClickListener implements View.OnClickListener {
   final ShortVideoNumberAdapter adapter;
   private final int number;

   VideoNumberClickListener(ShortVideoNumberAdapter adapter, int number) {
      this.adapter = adapter;
      this.number = number;
   }

   @Override
   public void onClick(View view) {
      this.adapter.activity.pendingIndex = this.number;
      this.adapter.activity.currentVideoIndex = -1;
      // number is 1-based, so clip 1 is episodeAt(0).
      this.adapter.activity.currentEpisode = this.adapter.activity.episodeAt(this.number - 1);
      this.adapter.activity.shortVideoAdapter.notifyDataSetChanged();
      this.adapter.activity.fullVideoAdapter.notifyDataSetChanged();
      this.adapter.activity.videoPlayer.stopVideo();
      this.adapter.activity.progressArea.setVisibility(View.VISIBLE);
      this.adapter.activity.downloadRateView.setVisibility(View.VISIBLE);
      this.adapter.activity.downloadRateView.setText("正在努力加载,请稍后...");
      // playTime uses SystemClock.currentThreadTimeMillis, the CPU time of this thread, not
      // wall-clock time as lastCompletionTime is.
      this.adapter.activity.playTime = SystemClock.currentThreadTimeMillis();
      (new VideoSubtitleLoader(this.adapter.activity)).execute(new EpisodeItem[]{this.adapter.activity.episodeAt(this.number - 1)});
   }
}
