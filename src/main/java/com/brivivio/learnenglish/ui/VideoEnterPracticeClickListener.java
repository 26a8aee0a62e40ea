/*
 * Dialog button handler that logs an analytics event, dismisses the dialog and opens the drama
 * practice screen for the current episode, then stops and resets the player.
 */
package com.brivivio.learnenglish.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class VideoEnterPracticeClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	private final Dialog dialog;
	
	VideoEnterPracticeClickListener(VideoPlayerActivity a, Dialog mDialog)
	{
		this.activity = a;
		this.dialog = mDialog;
	}
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity,"enterPractice");
		dialog.dismiss();	
		// The extras carry the current episode's id, the video name and the current index. They
		// are read here, before the index is reset to -1 below, so this order matters.
		final Intent intent=new Intent(activity, DramaTrainActivity.class);		
		intent.putExtra("srt_record_id", activity.currentEpisode.id);	
		intent.putExtra("vedio_name", activity.videoInfo.getName());
		Log.e(VideoPlayerActivity.TAG, "mCurrentVideoIndex="+activity.currentVideoIndex);
		intent.putExtra("series_num", activity.currentVideoIndex);
		activity.startActivity(intent);
		// A state of 1 is switched back with toggleOrientation before the player is stopped.
		if(activity.orientationState == 1)
		{
			activity.toggleOrientation();
		}
		activity.preMask.setVisibility(View.VISIBLE);	
		activity.videoPlayer.stopVideo();
		activity.videoPlayer.setVideoURI(null);
		
		// Setting both indexes to -1 clears the selection. The two adapter refreshes then redraw
		// their tiles without the highlight that matched the old index.
		activity.currentVideoIndex=-1;
		activity.pendingIndex=-1;
		activity.fullVideoAdapter.notifyDataSetChanged();	
		activity.shortVideoAdapter.notifyDataSetChanged();
	}

}
