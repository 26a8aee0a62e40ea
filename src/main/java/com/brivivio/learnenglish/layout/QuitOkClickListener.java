/*
 * Dismisses the quit dialog on OK, then calls onConfirm on its callback if one is set.
 */
package com.brivivio.learnenglish.layout;

import android.view.View;

class QuitOkClickListener implements View.OnClickListener {
	final QuitDialog dialog;

	QuitOkClickListener(QuitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (null != this.dialog.listener) {
			this.dialog.listener.onConfirm();
		}

	}

}
