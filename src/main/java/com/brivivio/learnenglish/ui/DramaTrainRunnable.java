/*
 * Wraps the activity's goNext call in a Runnable so advancing can be handed to code that runs
 * Runnables.
 */
package com.brivivio.learnenglish.ui;

class DramaTrainRunnable implements Runnable {

	final DramaTrainActivity activity;

	DramaTrainRunnable(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goNext();
	}

}
