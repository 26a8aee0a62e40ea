/*
 * Dismisses the quit dialog on cancel, then calls onCancel on its callback if one is set.
 */
package com.brivivio.learnenglish.layout;

import android.view.View;

class QuitCancelClickListener implements View.OnClickListener{
	final QuitDialog dialog;

	QuitCancelClickListener(QuitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (null != this.dialog.listener) {
			this.dialog.listener.onCancel();
		}

	}

}
