/*
 * Declares one no-argument callback, onAction, for code to implement.
 */
package com.brivivio.learnenglish.layout;

public interface ActionCallback {

	public void onAction();
}
