/*
 * Subtitle control click handler; every click flips subtitlesVisible. A click on the main subtitle
 * view only refreshes visibility. A click on a mode option takes the mode from its tag, logs how
 * long the previous mode lasted when the mode changes, stores the new mode on the first subtitle
 * view, updates the tabs and reapplies the mode.
 */
package com.brivivio.learnenglish.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.umeng.analytics.MobclickAgent;

class VideoSubtitleClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;
	
	VideoSubtitleClickListener(VideoPlayerActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		activity.subtitlesVisible = !activity.subtitlesVisible;
		if (viewId == R.id.main_subtitle) {
			activity.refreshSubtitleVisibility();
		} else {
			int selectedType = Integer.parseInt((String) v.getTag());
			activity.subtitleMode = selectedType;
			TextView v1 = (TextView) activity.subtitleViews.get(0);
			// The first subtitle view's tag still holds the mode from before this click; it is
			// overwritten further down.
			activity.sourceSubtitleType = Integer.parseInt((String) v1.getTag());			
			activity.destSubtitleType = selectedType;			
			if(activity.destSubtitleType.intValue()!=activity.sourceSubtitleType.intValue())
			{
				Log.e(VideoPlayerActivity.TAG, "sourceSubtitleType="+activity.sourceSubtitleType.intValue());
				Log.e(VideoPlayerActivity.TAG, "destSubtitleType="+activity.destSubtitleType.intValue());					
				 
				activity.currentCompletionTime = System.currentTimeMillis();  
				// Seconds since the last mode change, truncated: 75000 ms gives 75, which falls in
				// the threeMinutes bucket. A duration of 0 or below passes none of the ranges and
				// is counted as gtHalfHours.
				int duration = (int)((activity.currentCompletionTime-activity.lastCompletionTime)/1000);
				activity.lastCompletionTime = System.currentTimeMillis();  
				Log.e(VideoPlayerActivity.TAG, "duration="+duration);	
				if(duration>0&&duration<=10)
				{
					MobclickAgent.onEvent(activity,"tenSeconds");
				}else if(duration>10&&duration<=60)
				{
					MobclickAgent.onEvent(activity,"oneMinute");
				}else if(duration>60&&duration<=180)
				{
					MobclickAgent.onEvent(activity,"threeMinutes");
				}else if(duration>180&&duration<=600)
				{
					MobclickAgent.onEvent(activity,"tenMinutes");
				}else if(duration>600&&duration<=1800)
				{
					MobclickAgent.onEvent(activity,"thirtyMinutes");
				}else
				{
					MobclickAgent.onEvent(activity,"gtHalfHours");
				}
			}
			
			// The mode is saved on the first subtitle view's tag, so the next click reads it as
			// the source type.
			v1.setTag(selectedType + "");
			// tabTitles is indexed by mode, so the tag must be a valid index into it.
			v1.setText(VideoPlayerActivity.tabTitles[selectedType]);
			MobclickAgent.onEvent(activity,"subtitles",VideoPlayerActivity.tabTitles[selectedType]);

			activity.updateSubtitleTabs(activity.subtitleMode);
			


			activity.refreshSubtitleVisibility();					
			activity.applySubtitleMode();
		}
	}
}
