package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the umeng update service, which can't be had here: it logs the check the app asks
 * for and reports no update.
 */
public class c {
	/** update only over wifi */
	public static void b(boolean wifiOnly) {
		Log.d("UmengUpdate", "wifi only " + wifiOnly);
	}

	/** check for an update */
	public static void a(Context context) {
		Log.d("UmengUpdate", "no update for " + context.getPackageName());
	}
}
