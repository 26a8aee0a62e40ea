/*
 * Declares the playback operations a controller relies on: start, pause, seek, position and
 * duration queries, play state and buffer percentage.
 */
package com.brivivio.learnenglish.layout;

public  interface PlaybackControl {
	public abstract void start();

	public abstract void pause();

	public abstract long getDuration();

	public abstract long getCurrentPosition();

	public abstract void seekTo(long msec);

	public abstract boolean isPlaying();

	public abstract int getBufferPercentage();
}
