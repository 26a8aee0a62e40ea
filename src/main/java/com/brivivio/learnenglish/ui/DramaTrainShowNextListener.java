/*
 * Click handler for the first hint step: it hides the first hint layout and shows the second.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class DramaTrainShowNextListener implements View.OnClickListener {

	final DramaTrainActivity activity;

	DramaTrainShowNextListener(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintLayout1.setVisibility(View.GONE);
		activity.hintLayout2.setVisibility(View.VISIBLE);
	}

}
