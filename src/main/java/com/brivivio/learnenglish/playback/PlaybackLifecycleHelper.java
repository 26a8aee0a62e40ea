/*
 * Wraps one BroadcastReceiver for the screen-on, screen-off and user-present actions around a
 * given Context. register stores the listener and registers the receiver; every broadcast is then
 * forwarded to that listener until unregister. Only one listener is held at a time, and a later
 * register replaces it.
 */
package com.brivivio.learnenglish.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen-off, screen-on and user-present (unlock) broadcasts between register and
 * unregister and passes each one to the registered PlaybackListener.
 */
public class PlaybackLifecycleHelper {
	private final Context context;
	private PlaybackListener listener;
	/**
	 * Dispatches on the intent action to the listener stored by register; other actions are
	 * ignored.
	 */
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};

	public PlaybackLifecycleHelper(Context context) {
		this.context = context;
	}

	/**
	 * The listener is stored before registering, so it is set when the first broadcast arrives.
	 */
	public void register(PlaybackListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(screenReceiver, filter);
	}

	/**
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, so this must follow a register.
	 */
	public void unregister() {
		context.unregisterReceiver(screenReceiver);
	}
}
