/*
 * Episode tile click handler. It marks the tapped number as current and refreshes both number
 * lists so the highlight moves. It then stops playback, shows the loading message and starts a
 * VideoSubtitleLoader for that episode.
 */
package com.brivivio.learnenglish.ui;

import android.util.Log;
import android.view.View;

class VideoNumberItemClickListener implements View.OnClickListener {

	final VideoNumberAdapter adapter;
	private final int number;

	VideoNumberItemClickListener(VideoNumberAdapter adpt, int number)
	{
		this.adapter = adpt;
		this.number = number;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.currentVideoIndex =number;	
		//当前选中第几集
		Log.e(VideoPlayerActivity.TAG, "当前播放剧集 mCurrentVideoIndex="+adapter.activity.currentVideoIndex);
		// pendingIndex is reset to -1, the same value entering practice uses.
		adapter.activity.pendingIndex =-1;
		// Episodes are looked up by the number as text, so 5 is looked up as "5". The same lookup
		// runs again below to feed the loader.
		adapter.activity.currentEpisode = adapter.activity.findEpisode(number+"");
		adapter.activity.fullVideoAdapter.notifyDataSetChanged();	
		adapter.activity.shortVideoAdapter.notifyDataSetChanged();
		adapter.activity.videoPlayer.stopVideo();
		adapter.activity.progressArea.setVisibility(View.VISIBLE);
		adapter.activity.downloadRateView.setVisibility(View.VISIBLE);
		adapter.activity.downloadRateView.setText("正在努力加载,请稍后...");
		// lastPlayedIndex is kept equal to the tapped number.
		adapter.activity.lastPlayedIndex =number;
		VideoSubtitleLoader loader = new VideoSubtitleLoader(adapter.activity);
		loader.execute(adapter.activity.findEpisode(number+""));
	
	}
}
