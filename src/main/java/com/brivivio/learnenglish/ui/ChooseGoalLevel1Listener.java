/*
 * Click handler that has the owning ChooseGoalActivity save goal level 1 through saveGoal,
 * whatever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChooseGoalLevel1Listener implements View.OnClickListener {

	final ChooseGoalActivity activity;

	ChooseGoalLevel1Listener(ChooseGoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGoal(1);
	}

}
