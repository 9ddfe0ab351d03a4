/*
 * Writes the payment code's info and error messages to the Android log under the tag CMPay.
 */
package com.landalia.morepay.log;

import android.util.Log;

public class CMPayLogger {
	private static final String TAG = "CMPay";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
