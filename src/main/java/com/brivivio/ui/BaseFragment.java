package com.brivivio.ui;

import android.support.v4.app.Fragment;

import com.umeng.a.b_2;

/**
 * Subclasses overriding onResume or onPause must call super so that the b_2 calls with their class name run.
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(this.getClass().getSimpleName());
	}

}
