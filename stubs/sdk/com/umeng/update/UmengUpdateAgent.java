/*
 * Both methods only log; setUpdateOnlyWifi keeps no setting.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the umeng update service, which can't be had here: it logs the check the app asks
 * for and reports no update.
 */
public class UmengUpdateAgent {
	public static void setUpdateOnlyWifi(boolean wifiOnly) {
		Log.d("UmengUpdate", "wifi only " + wifiOnly);
	}

	public static void update(Context context) {
		Log.d("UmengUpdate", "no update for " + context.getPackageName());
	}
}
