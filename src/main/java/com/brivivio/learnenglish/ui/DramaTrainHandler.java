/*
 * Handler that runs on the thread it was created on and turns message code 1 into a call to the
 * activity's showResultDialog.
 */
package com.brivivio.learnenglish.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent 2 s after the last answer, shows the result dialog.
 */
class DramaTrainHandler extends Handler {

	final DramaTrainActivity activity;

	DramaTrainHandler(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 1) {
			activity.showResultDialog();
		}
	}

}
