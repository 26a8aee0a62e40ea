/*
 * Click handler that closes the feedback activity with finish, without submitting anything.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class FeedBackCancelListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackCancelListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
