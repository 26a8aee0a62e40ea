/*
 * Click handler that asks the owning ChangeGoalActivity to choose level 2 through chooseLevel,
 * whatever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChangeGoalLevel2Listener implements View.OnClickListener {

	final ChangeGoalActivity activity;

	ChangeGoalLevel2Listener(ChangeGoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chooseLevel(2);
	}

}
