/*
 * Five level helpers funnel into log, which writes to the Android log under tag StatMob only while
 * LogConfig.isLogEnabled is true. logToFile obeys the same switch.
 */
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
		log(Log.ERROR, msg);
	}

	public static void warn(String msg) {
		log(Log.WARN, msg);
	}

	public static void info(String msg) {
		log(Log.INFO, msg);
	}

	public static void debug(String msg) {
		log(Log.DEBUG, msg);
	}

	public static void verbose(String msg) {
		log(Log.VERBOSE, msg);
	}

	private static void log(int priority, String msg) {
		if (LogConfig.isLogEnabled()) {
			Log.println(priority, TAG, msg);
		}
	}

	/**
	 * Appends the text as a line to the file of that name on the external storage.
	 */
	public static void logToFile(String name, String text) {
		if (LogConfig.isLogEnabled()) {
			FileWriter writer = null;
			try {
				// The name is joined straight onto the storage path, so it needs its own leading
				// separator, for example "/stat.txt"; the true argument opens the file for
				// appending.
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
