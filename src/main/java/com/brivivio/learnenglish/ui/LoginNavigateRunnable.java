/*
 * Runnable that leaves the login screen: it opens the guide on first run and the plaza screen
 * otherwise, then finishes the login activity.
 */
package com.brivivio.learnenglish.ui;

import android.content.Intent;

class LoginNavigateRunnable implements Runnable
{
	final LoginActivity activity;
	public LoginNavigateRunnable(LoginActivity a)
	{
		this.activity = a;
	}

	@Override
	public void run() {	
	
		Intent intent = new Intent();
		if(activity.isFirstRun()){
			//第一次进入
			intent = new Intent(activity, GuideActivity.class);
		}else{
			//不是第一次进入
			intent = new Intent(activity, AmericaPlazaActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
	
}
