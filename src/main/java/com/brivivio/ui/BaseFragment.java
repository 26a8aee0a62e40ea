package com.brivivio.ui;

import android.support.v4.app.Fragment;

import com.umeng.a.b_2;

/**
 * Subclasses overriding f or g must call super so that the b_2 calls with their class name run.
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	@Override
	public void f() {
		super.f();
		b_2.a(this.getClass().getSimpleName());
	}

	@Override
	public void g() {
		super.g();
		b_2.b(this.getClass().getSimpleName());
	}

}
