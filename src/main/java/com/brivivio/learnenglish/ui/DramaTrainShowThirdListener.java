/*
 * Click handler for the second hint step: it hides the second hint layout and shows the third.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class DramaTrainShowThirdListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainShowThirdListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintLayout2.setVisibility(View.GONE);
		activity.hintLayout3.setVisibility(View.VISIBLE);
	}

}
