/*
 * Turns a millisecond count into a clock string, dropping the milliseconds and adding an hour
 * field only when needed.
 */
package com.brivivio.learnenglish.util;

import java.util.Locale;

public class TimeFormatter {

	/**
	 * 毫秒转为 "mm:ss"，满一小时时为 "hh:mm:ss"。例如 65000 得 "01:05"。
	 */
	public static String formatTime(long ms) {
		long totalSeconds = ms / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		// Hours are not wrapped at 24: 3725000 ms is 3725 s, giving 1 h, 2 min and 5 s, or
		// "01:02:05".
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
