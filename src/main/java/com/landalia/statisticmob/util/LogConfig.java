/*
 * Holds two static switches, logging and log posting, which init loads from string entries in a
 * shared preferences file. Each is on only when its stored value is exactly "true". Before init,
 * or after init with a null context, both getters return false.
 */
package com.landalia.statisticmob.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class LogConfig {
	
	private static boolean logEnabled = false;
	private static boolean postLogEnabled = false;
	
	// instance
	private static SharedPreferences prefs = null;
	
	private static final String readString(Context context, String key) {
		String value = null;
		
		if (context != null) {
			value = getPrefs(context).getString(key, "");
		}
		
		return value;
	}
	
	/**
	 *  init configuration
	 */
	public static final void init(Context context) {
		
		if (context != null) {
			// whether logs are posted
			String value = readString(context, "KEY_NEED_POST_LOG");
			// Reset first, so a later init with the key removed turns the switch off again.
			postLogEnabled = false;
			if (value != null) {
				if (value.equals("true")) {
					postLogEnabled = true;
					
				}
			}
			
			
			// whether logs are written
			value = readString(context, "KEY_NEED_LOG");
			logEnabled = false;
			if (value != null) {
				if (value.equals("true")) {
					logEnabled = true;
					
				}
			}
		}
		
	}
	
	/**
	 *  logging switch, off by default
	 */
	public static final boolean isLogEnabled() {		
		return logEnabled;
	}
	
	/**
	 *  log posting switch, off by default
	 */
	public static final boolean isPostLogEnabled() {
		return postLogEnabled;
	}
	
	private static synchronized SharedPreferences getPrefs(Context context) {
		// The first context passed is kept for all later calls; synchronized ensures the
		// preferences are opened only once.
		if (prefs == null) {
			// initialize the shared file
			prefs = context.getSharedPreferences("HAND_OF_GOD", 0);
		}
		
		return prefs;
	}
}
