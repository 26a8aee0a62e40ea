/*
 * Click handler that has the owning ChooseGoalActivity save goal level 4 through saveGoal,
 * whatever view was clicked.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChooseGoalLevel4Listener implements View.OnClickListener {

	final ChooseGoalActivity activity;

	ChooseGoalLevel4Listener(ChooseGoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGoal(4);
	}

}
