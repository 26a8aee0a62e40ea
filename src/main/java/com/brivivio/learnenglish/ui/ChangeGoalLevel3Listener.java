/*
 * Click handler that asks the owning ChangeGoalActivity to choose level 3 through chooseLevel,
 * whatever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChangeGoalLevel3Listener implements View.OnClickListener {

	final ChangeGoalActivity activity;

	ChangeGoalLevel3Listener(ChangeGoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chooseLevel(3);
	}

}
