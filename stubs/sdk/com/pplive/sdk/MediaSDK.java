/*
 * setConfig ignores its path, keying values as module.key; startP2PEngine only sets started and
 * logs.
 */
package com.pplive.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the P2P video engine, a native library that can't be had here. It keeps the paths
 * and the configuration the app gives it and marks the engine started; it serves no video.
 */
public class MediaSDK {
	public static String libPath;
	public static String logPath;
	public static final Map<String, String> config = new HashMap<String, String>();
	public static boolean started;

	public static void setConfig(String path, String module, String key, String value) {
		config.put(module + "." + key, value);
	}

	public static void startP2PEngine(String gid, String pid, String auid) {
		started = true;
		Log.i("MediaSDK", "P2P engine " + gid + "/" + pid + " " + config + ", lib " + libPath);
	}
}
