/*
 * Pager adapter over a fixed list of prebuilt page views, such as those from
 * DramaTrainPageFactory. Each page's object is the view itself, which is why isViewFromObject can
 * compare by identity.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.brivivio.learnenglish.layout.PracticeQuestionView;

public class DramaTrainPagerAdapter extends PagerAdapter {

	Context context;

	private List pages;

	public DramaTrainPagerAdapter(Context context, List pages) {
		this.pages = pages;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is inserted at child index 0. Pages are matched by the returned object, so
		// child order does not matter.
		container.addView((View) pages.get(position), 0);
		return pages == null ? null : (PracticeQuestionView) pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (pages != null && pages.size() > 0)
			container.removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity works here because instantiateItem returns the same view instance it added.
		return view == obj;
	}

}
