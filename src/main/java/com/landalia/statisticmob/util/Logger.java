package com.landalia.statisticmob.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;

/**
 *  the SDK's log, silent unless LogConfig turns it on
 */
public final class Logger {

	private static final String TAG = "StatMob";

	public static void error(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.e(TAG, msg);
		}
	}

	public static void warn(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.w(TAG, msg);
		}
	}

	public static void info(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.i(TAG, msg);
		}
	}

	public static void debug(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.d(TAG, msg);
		}
	}

	// a, b, c, d: the device facts' own levels, from verbose to warning
	public static void a(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.v(TAG, msg);
		}
	}

	public static void b(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.d(TAG, msg);
		}
	}

	public static void c(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.i(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * Appends the text as a line to the file of that name on the external storage.
	 */
	public static void logToFile(String name, String text) {
		if (LogConfig.isLogEnabled()) {
			FileWriter writer = null;
			try {
				writer = new FileWriter(Environment.getExternalStorageDirectory() + name, true);
				writer.write(text + "\n");
			}
			catch (Exception e) {
				Log.w(TAG, e.toString());
			}
			finally {
				if (writer != null) {
					try {
						writer.close();
					}
					catch (Exception e) {
					}
				}
			}
		}
	}
}
