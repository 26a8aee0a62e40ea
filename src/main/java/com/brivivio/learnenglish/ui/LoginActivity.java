/*
 * Acts as a splash screen that runs LoginNavigateRunnable 2000 ms after each resume. onPause
 * cancels that run while it is still pending. onCreate also sets up Umeng analytics and starts
 * BackgroundService. The back key is swallowed.
 */
package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.notify.BackgroundService;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity{
	private Handler handler = null;
	private LoginNavigateRunnable splashRunnable = null;
	
	/**
	 * Reads ISFIRSTRUN with a default of true, then stores false. Only the first call on fresh app
	 * data returns true, and every later call returns false.
	 */
	final boolean  isFirstRun(){
		SharedPreferences sp = getSharedPreferences("learnenglish",0);
		SharedPreferences.Editor editor = sp.edit();
		boolean isFristRun  =  sp.getBoolean("ISFIRSTRUN", true);
		editor.putBoolean("ISFIRSTRUN", false);
		editor.commit();
		return isFristRun;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Umeng SDK setup
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(true);
		handler = new Handler();
		splashRunnable = new LoginNavigateRunnable(this);
		
		startService(new Intent(this, BackgroundService.class));
		startService(new Intent(this, BackgroundService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the pending runnable keeps the navigation from firing while the activity is in
		// the background.
		handler.removeCallbacks(splashRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the navigation 2000 ms after resume. onPause drops it, and every resume posts it again.
		handler.postDelayed(splashRunnable, 2000);
	}
	
	@Override
	public void onBackPressed()
	{
		// Returning without calling super keeps the back key from closing the splash.
		return;
	}
}
