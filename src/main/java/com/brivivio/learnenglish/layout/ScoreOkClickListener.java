/*
 * Dismisses the score dialog, then calls onOkClicked on its callback if one is set.
 */
package com.brivivio.learnenglish.layout;

import android.view.View;

class ScoreOkClickListener implements View.OnClickListener {
	final ScoreDialog dialog;

	ScoreOkClickListener(ScoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (null != this.dialog.listener) {
			this.dialog.listener.onOkClicked();
		}

	}

}
