package com.brivivio.learnenglish.ui;

import android.view.View;

/**
 * Click handler that opens the activity's tip dialog on every click.
 */
class DramaTrainFirstActionListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainFirstActionListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTipDialog();
	}

}
