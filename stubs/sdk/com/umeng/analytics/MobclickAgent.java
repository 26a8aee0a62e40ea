package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the umeng analytics service, which can't be had here: it reports nothing anywhere,
 * it only logs each call the app makes, and returns.
 */
public class MobclickAgent {
	public static final String logTag = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(logTag, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(logTag, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(logTag, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Object value) {
		Log.d(logTag, "onEvent " + eventId + " " + value);
	}
}
