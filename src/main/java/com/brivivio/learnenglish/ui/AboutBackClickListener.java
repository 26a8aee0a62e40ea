/*
 * Click handler that closes the about screen by finishing the activity it was built with.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener
{
	final AboutActivity activity;

	AboutBackClickListener(AboutActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
