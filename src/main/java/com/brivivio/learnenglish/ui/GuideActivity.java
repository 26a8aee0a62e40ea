/*
 * Shows the guide images as ViewPager pages, with a row of dot views as the page indicator.
 * initPager creates the empty page list and its adapter. initPages then fills the list, attaches
 * the adapter and listener, and binds the dots. Swiping reaches updateDots through onPageSelected,
 * and tapping a dot moves the pager through its tag. currentPage marks the disabled dot for the
 * shown page.
 */
package com.brivivio.learnenglish.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Array order is page order, and its length sets the page count, the dot count and every
	 * bounds check.
	 */
	private static final int guideImages[] = { R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };
	
	private ImageView        dotViews[];
	private ViewPager  	     viewPager;

	private GuidePagerAdapter  pagerAdapter;
	private ArrayList<View>    pageViews;

	private int currentPage;

	private void setPage(int page) {
		if (page >= 0 && page < guideImages.length) {
			viewPager.setCurrentItem(page);
		}
	}

	private void updateDots(int page) {
		// Out-of-range pages and the already-current page are ignored, so when onClick and
		// onPageSelected both report the same page, the second call returns early.
		if ((page < 0 || page > guideImages.length - 1) || currentPage == page) {
			return;
		}
		// The old dot is re-enabled through currentPage before that field is overwritten.
		dotViews[page].setEnabled(false);
		dotViews[currentPage].setEnabled(true);
		currentPage = page;
	}

	private void initDots() {
		LinearLayout landl = (LinearLayout) findViewById(R.id.ll); 
		dotViews = new ImageView[guideImages.length]; 
		for (int i = 0; i < guideImages.length; i++) { 
			// The layout container must hold at least one ImageView child per image, or this
			// throws.
			dotViews[i] = (ImageView) landl.getChildAt(i);
			dotViews[i].setEnabled(true);
			dotViews[i].setOnClickListener(this);
			// The index is stored as an Integer and read back in onClick.
			dotViews[i].setTag(i);
		}
		currentPage = 0;
		dotViews[currentPage].setEnabled(false);
	}

	private void initPages() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setImageResource(guideImages[i]);
			pageViews.add(iv);
		}
		// The adapter is attached only after the list holds every page.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
	}

	private void initPager() {
		pageViews = new ArrayList<View>();
		viewPager     =  (ViewPager) findViewById(R.id.guide_viewpage);
		// The adapter shares the same list instance that initPages fills later.
		pagerAdapter  =  new GuidePagerAdapter(this, pageViews);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int currentpage) {
		updateDots(currentpage);
	}

	@Override
	public void onClick(View v) {
		int newPage = (Integer) v.getTag();
		setPage(newPage);
		updateDots(newPage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// initPager must come first, because initPages uses pageViews and viewPager.
		initPager();
		initPages();
	}
}
