package com.umeng.a;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for the umeng analytics service under the short names the app calls: settings, page
 * starts and ends and events are logged, and nothing is sent.
 */
public class b_2 {
	/** debug mode */
	public static void a(boolean debug) {
		Log.d(MobclickAgent.logTag, "debug " + debug);
	}

	/** session continuation */
	public static void b(boolean enabled) {
		Log.d(MobclickAgent.logTag, "session " + enabled);
	}

	/** online configuration update */
	public static void c(Context context) {
		Log.d(MobclickAgent.logTag, "update config " + context.getClass().getSimpleName());
	}

	/** page start */
	public static void a(String page) {
		Log.d(MobclickAgent.logTag, "page start " + page);
	}

	/** page end */
	public static void b(String page) {
		Log.d(MobclickAgent.logTag, "page end " + page);
	}

	public static void a(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void a(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	public static void a(Context context, String eventId, Map values) {
		MobclickAgent.onEvent(context, eventId, values);
	}

	public static void a(Context context, String eventId, Map values, int duration) {
		MobclickAgent.onEvent(context, eventId, values + " " + duration);
	}
}
