/*
 * Receives the user's choice from the quit dialog, either confirm or cancel.
 */
package com.brivivio.learnenglish.layout;

public interface QuitDialogCallback {
	public void onConfirm();
	public void onCancel();
}
