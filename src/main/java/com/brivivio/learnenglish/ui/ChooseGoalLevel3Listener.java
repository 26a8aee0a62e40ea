/*
 * Click handler that has the owning ChooseGoalActivity save goal level 3 through saveGoal,
 * whatever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChooseGoalLevel3Listener implements View.OnClickListener {

	final ChooseGoalActivity activity;

	ChooseGoalLevel3Listener(ChooseGoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGoal(3);
	}

}
