/*
 * Declares one no-argument callback, onEvent, for listeners to implement.
 */
package com.brivivio.learnenglish.layout;

public interface EventCallback {

	public void onEvent();
}
