/*
 * A single constant: the Android permission names the statistics SDK relies on, in manifest string
 * form.
 */
package com.landalia.statisticmob.config;

public final class AppConstants {

	/**
	 * What the SDK's own calls need: the upload (INTERNET), the network and Wi-Fi state that
	 * HttpSender reads, the phone and SIM ids and the cell location of the post header.
	 */
	public static final String[] requiredPermissions = {
			"android.permission.INTERNET",
			"android.permission.ACCESS_NETWORK_STATE",
			"android.permission.ACCESS_WIFI_STATE",
			"android.permission.READ_PHONE_STATE",
			"android.permission.ACCESS_COARSE_LOCATION"
	};
}
