/*
 * Resolves a channel code once per process and keeps it in static fields. It looks further only
 * when the app id read by XmlConfigReader is in channelIds. It tries the value cached in shared
 * preferences first, then an apk entry whose name contains META-INF/channel_, and falls back to
 * "0"; a value found this way is saved back to preferences. For any other app id the code stays
 * the empty string.
 */
package com.landalia.statisticmob.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  Reads the channel id cached in the shared preferences or written into the apk archive
 */
public final class ChannelUtil {

	
	/**
	 * Set before the lookup begins, so later calls return channelCode unchanged even if the first
	 * lookup found nothing.
	 */
	private static boolean channelResolved = false;
	
	private static String channelCode = "";
	
	private static String channelKey = "xccx_channel_id";
	
	private static String[] channelIds = {
	
			"APP_ID_01",
			"APP_ID_02",
			"APP_ID_03",
			"APP_ID_04",
			"APP_ID_05",
			
			"APP_ID_06","APP_ID_07","APP_ID_08","APP_ID_09","APP_ID_10"
			,"APP_ID_11","APP_ID_12","APP_ID_13","APP_ID_14","APP_ID_15"
	};
	
	/**
	 *  Returns the channel id; it is only looked up for the known app ids.
	 */
	public static String getChannel(Context context) {
		
		Logger.debug("getMiChannel mc=" + channelCode);
		
		if (channelResolved) {
			// resolved
			
		} else {
			// read channel key
			channelResolved = true;
			if (isKnownChannelApp(context)) {
			    // read from cache
                channelCode = readPrefChannel(context);
				Logger.debug("getMiChannel isGet=" + channelResolved);
				// readPrefChannel returns null for a null context and the empty string when
				// nothing is stored; both lead to the apk scan.
				if (channelCode == null || channelCode.length() <= 0) {
					String mc = channelCode;
					// no cached channel, look for a channel entry in the apk
					if (context != null) {
						Logger.debug("MiChannel");
						String packagePath;
						packagePath = context.getPackageCodePath();
						ZipFile zipfile = null;
						try {

							// zip
							zipfile = new ZipFile(packagePath);
							// with channel entry
							Enumeration<?> entries = zipfile.entries();
							while(entries.hasMoreElements()) {
								ZipEntry entry = (ZipEntry)entries.nextElement();
								if (entry != null) {
									String name = entry.getName();	
									if (name != null && name.contains("META-INF/channel_")) {
										mc = name;
										// keep the part from "channel_" on
										mc = mc.substring(mc.indexOf("channel_"));
										break;
									}
								}
							}
						}
						catch (Exception e) {
							
						}
						finally {
							if (zipfile != null) {
								try {
									zipfile.close();
								}
								catch (Exception e) {
									
								}
							}
						}	
						
						channelResolved = true;
					}
					
					Logger.debug("MiChannel mc=" + mc);
					// If no entry matched or the scan failed, "0" is stored, so later launches
					// read it from the cache and skip the scan.
					if (null != mc && mc.length() > 0) {
						channelCode = mc;
					} else {
						channelCode = "0";
					}
					
					// save channel
					if (context != null) {
						try {
							SharedPreferences pref = context.getSharedPreferences(channelKey, 0);
							if (pref != null) {
								pref.edit().putString(channelKey, channelCode).commit();
							}
						}
						catch (Exception e) {
							
						}
					}
						
				}
				
			}
			
			
		}
		return channelCode;
	}
	
	private static String readPrefChannel(Context context) {
		String mc = null;
		
		if (context != null) {
			SharedPreferences pref = null;
			try {
				pref = context.getSharedPreferences(channelKey, 0);
				if (pref != null) {
					mc = pref.getString(channelKey, "");
				}
			}
			catch (Exception e) {
				
			}
		}
		
		return mc;
	}
	
	private static boolean isKnownChannelApp(Context context) {
		boolean known = false;
		String id = XmlConfigReader.getAppId(context);
		// An empty id, from a missing or unreadable config, never matches.
		if (id.length() > 0) {
			for (String v : channelIds) {
				if (v.equals(id)) {
					known = true;
					break;
				}
			}
		}
		return known;
	}
}
