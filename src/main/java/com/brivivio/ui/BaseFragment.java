package com.brivivio.ui;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Subclasses overriding onResume or onPause must call super so that the page start and end calls with their class name run.
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

}
