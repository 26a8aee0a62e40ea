/*
 * Holds the DramaTrainActivity it was built with and forwards each click to showQuitDialog,
 * ignoring the clicked view.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Click handler that opens the activity's quit dialog on every click.
 */
class DramaTrainQuitListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainQuitListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showQuitDialog();
	}

}
