package com.brivivio.learnenglish.ui;

import android.view.View;

class VideoIndexClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoIndexClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		// The tag holds the page number as a numeric String; anything else throws.
		int tag = Integer.valueOf((String)arg0.getTag());
		// Clip tabs sit in shortTabContainer and page the clips.
		if (arg0.getParent() == activity.shortTabContainer) {
			activity.loadShortPage(tag);
			activity.selectShortTab(arg0);
			return;
		}
		activity.loadFullPage(tag);
		activity.selectFullTab(arg0);
	}
	
}
