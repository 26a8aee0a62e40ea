/*
 * Three callbacks, one for each broadcast action the helper listens for, called on the main thread
 * by its receiver.
 */
package com.brivivio.learnenglish.playback;

/**
 * Screen state changes that PlaybackLifecycleHelper passes on.
 */
public interface PlaybackListener {
	public abstract void onScreenOn();

	public abstract void onScreenOff();

	public abstract void onUserPresent();
}
