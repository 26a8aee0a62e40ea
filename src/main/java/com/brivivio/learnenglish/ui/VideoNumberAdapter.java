/*
 * List adapter that draws one numbered tile per episode number and wires each tile to a
 * VideoNumberItemClickListener. The tile whose number equals the activity's currentVideoIndex gets
 * the active background and white text. Every other tile gets the light background with the active
 * colour as text. Calling notifyDataSetChanged after the index changes therefore moves the
 * highlight.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

import java.util.ArrayList;

class VideoNumberAdapter extends BaseAdapter
{
	final VideoPlayerActivity activity;
	private  ArrayList numbers;
	
	public VideoNumberAdapter(VideoPlayerActivity a, ArrayList numbers) 
	{
		super();
		this.activity = a;
		this.numbers = numbers;
	}
	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated on every call; convertView is not reused.
		View itemLayout = ((LayoutInflater)activity.getApplicationContext().getSystemService
				( Context.LAYOUT_INFLATER_SERVICE )).inflate
				( R.layout.layout_video_num, parent, false );
		// Items must be Integers; the cast unboxes each number and throws for any other type.
		int selectNumber = (Integer) numbers.get(position);
		TextView indexTextView = (TextView) itemLayout.findViewById(R.id.index);
		indexTextView.setText(selectNumber+"");	
		// Each tile gets its own listener holding its number, so a click needs no position lookup.
		itemLayout.setOnClickListener(new VideoNumberItemClickListener(this, selectNumber));
		//更改选中项的颜色
		if(activity.currentVideoIndex ==selectNumber){
			indexTextView.setBackgroundResource(R.color.v_tab_num_color_active);
			indexTextView.setTextColor(Color.WHITE);
		}else{
			indexTextView.setBackgroundResource(R.color.common_background_light);
			indexTextView.setTextColor(activity.resources.getColor(R.color.v_tab_num_color_active));
		}
		return itemLayout;
	}

}
