/*
 * Called when the score dialog's OK button is tapped.
 */
package com.brivivio.learnenglish.layout;

public interface ScoreDialogCallback {
	public void onOkClicked();
}
