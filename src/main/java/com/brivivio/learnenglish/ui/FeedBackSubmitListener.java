/*
 * Click handler that calls submitFeedback only when checkContentNotEmpty returns true. Otherwise
 * the click does nothing here.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class FeedBackSubmitListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkContentNotEmpty())
			activity.submitFeedback();
	}

}
