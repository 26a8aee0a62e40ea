/*
 * Builds the values that accompany a feedback request: a number from the clock, the device model
 * as user name, and an MD5 token derived from that number.
 */
package com.brivivio.learnenglish.util;

import android.content.Context;
import android.os.Build;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The user name, request number and token sent with a feedback.
 */
public class AppUtils {

	/** 请求编号：当前时间的毫秒数 */
	public static String generateNum() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The context is not used; the device model string is returned.
	 */
	public static String getUserName(Context context) {
		return Build.MODEL;
	}

	/** 由编号生成的校验码：num加应用标识的MD5（32位小写十六进制） */
	public static String getToken(String num) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((num + "learnenglish").getBytes("UTF-8"));
			// BigInteger with signum 1 keeps the digest non-negative, and %032x pads leading zeros
			// so the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// Checked exceptions from digest lookup and encoding become an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
