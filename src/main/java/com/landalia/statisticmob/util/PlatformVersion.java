/*
 * Reports the versionName of one of two archives under the app's files directory, parsed with
 * PackageManager.getPackageArchiveInfo.
 */
package com.landalia.statisticmob.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public final class PlatformVersion {
	public static String getLandaliaPlatformVersion(Context context) {
		return getJarVersion(context,"cooeeplatform.jar");
	}

	/**
	 * Reads versionName from the archive at filesDir + "/landalia/platform/md/" + jarName; returns
	 * "2.0.000" when the file is missing or has no version name.
	 */
	private static String getJarVersion(Context context, String jarName) {
		String version = "2.0.000";
		// context must be non-null, since getFilesDir is called before the existence check.
		String path = context.getFilesDir() + "/landalia/platform/md/" + jarName;
		File file = new File(path);
		if (file.exists()) {
			// A file that exists but cannot be parsed gives null info, so the default also covers
			// unreadable archives.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.toString(), PackageManager.GET_ACTIVITIES);
			if(info != null && !TextUtils.isEmpty(info.versionName)){
				version = info.versionName;
			}
		}
		return version;
	}

	public static String getPaymentVersion(Context context) {
		return getJarVersion(context,"LandaliaPayment.jar");
	}


}
