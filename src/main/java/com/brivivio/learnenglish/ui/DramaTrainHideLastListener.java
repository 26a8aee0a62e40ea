/*
 * Click handler that ends the hint sequence by setting the activity's third hint layout to GONE.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class DramaTrainHideLastListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainHideLastListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintLayout3.setVisibility(View.GONE);
	}

}
