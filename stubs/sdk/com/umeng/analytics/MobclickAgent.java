/*
 * Each method writes one debug line under the MobclickAgent tag and keeps no state. Session, page
 * and event calls are therefore never recorded, paired or counted here.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the umeng analytics service, which can't be had here: it reports nothing anywhere,
 * it only logs each call the app makes, and returns.
 */
public class MobclickAgent {
	private static final String logTag = "MobclickAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(logTag, "debug " + debug);
	}

	public static void updateOnlineConfig(Context context) {
		Log.d(logTag, "update config " + context.getClass().getSimpleName());
	}

	public static void openActivityDurationTrack(boolean track) {
		Log.d(logTag, "activity duration track " + track);
	}

	public static void onResume(Context context) {
		Log.d(logTag, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(logTag, "onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.d(logTag, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(logTag, "page end " + page);
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(logTag, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(logTag, "onEvent " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		Log.d(logTag, "onEvent " + eventId + " " + values);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
		Log.d(logTag, "onEventValue " + eventId + " " + values + " " + value);
	}
}
