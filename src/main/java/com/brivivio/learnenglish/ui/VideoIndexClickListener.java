/*
 * Tab click handler that reads a page number from the tab's tag. It then loads and selects either
 * a clip page or a full page, depending on which container holds the tab.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class VideoIndexClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoIndexClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a numeric String; anything else makes the cast or parseInt throw.
		int tag = Integer.parseInt((String)v.getTag());
		// Clip tabs sit in shortTabContainer and page the clips.
		if (v.getParent() == activity.shortTabContainer) {
			activity.loadShortPage(tag);
			activity.selectShortTab(v);
			return;
		}
		activity.loadFullPage(tag);
		activity.selectFullTab(v);
	}
	
}
