/*
 * Writes pay-layer messages to the Android info log under the caller's tag.
 */
package com.telmevex.thirdparty.pay.util;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
