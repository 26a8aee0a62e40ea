/*
 * Pager adapter that serves a fixed list of prebuilt guide page views. instantiateItem adds the
 * view at that position to the pager. Only on the last page does it also attach a
 * GuideFinishClickListener, whose click calls navigateToChooseGoal to open the goal-choice screen
 * and finish the guide. The context passed in must be a GuideActivity, because the constructor
 * casts it.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter 
{
	private ArrayList pages;
	private GuideActivity guideActivity;
	
	public GuidePagerAdapter(Context context,ArrayList pages)
	{
		this.pages = pages;
		this.guideActivity = (GuideActivity) context;
	}
	
	@Override
	public int getCount() {
		// A null page list yields zero pages instead of throwing.
		return pages!=null?pages.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is the match.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);	
		
		View currentView = (View) pages.get(position);
		if(position == this.pages.size()-1)
		{
			currentView.setOnClickListener(new GuideFinishClickListener(this));
		}
		
		return currentView;
	}

	void navigateToChooseGoal() 
	{
		Intent intent = new Intent(guideActivity, ChooseGoalActivity.class);	
		guideActivity.startActivity(intent);
		// Finishing the guide removes it from the back stack once the goal screen opens.
		guideActivity.finish();
	}
}
