/*
 * Dialog button handler that records a playNext analytics event, dismisses the dialog, then asks
 * the player activity to play the next episode.
 */
package com.brivivio.learnenglish.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class VideoPlayNextClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	private final Dialog dialog;
	
	VideoPlayNextClickListener(VideoPlayerActivity a, Dialog mDialog)
	{
		this.activity = a;
		this.dialog = mDialog;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity,"playNext");
		dialog.dismiss();
		activity.playNextEpisode();
	}

}
