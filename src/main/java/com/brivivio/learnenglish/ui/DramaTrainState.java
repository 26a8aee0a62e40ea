package com.brivivio.learnenglish.ui;

/**
 * Holds two flags, both false until a caller sets them.
 */
public class DramaTrainState {
	public boolean enabled;
	public boolean active;

	public DramaTrainState() {
		enabled = false;
		active = false;
	}

}
