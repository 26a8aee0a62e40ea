/*
 * Handles a tap on a category cell by taking the VideoInfo at that position from the fragment's
 * videos list and starting a PlazaItemTask for it. The index matches because the grid adapter
 * binds the same list.
 */
package com.brivivio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivivio.model.VideoInfo;

class PlazaItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final PlazaFragment fragment;

	PlazaItemClickListener(PlazaFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l)
	{
		VideoInfo info  = (VideoInfo)fragment.videos.get(position);
		new PlazaItemTask(fragment).execute(new VideoInfo[]{info});
	}
}
