/*
 * Holds the DramaTrainActivity it was built with and forwards each click to showResultDialog,
 * whichever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Click handler that opens the activity's result dialog on every click.
 */
class DramaTrainSubmitListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainSubmitListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showResultDialog();
	}

}
