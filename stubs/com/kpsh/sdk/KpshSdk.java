// Stand-in for the outside Kpsh SDK, which can't be had: it only records that the game started it.
package com.kpsh.sdk;

import android.app.Activity;
import android.util.Log;

public class KpshSdk {
	public static void initSdk(Activity activity) {
		Log.i("KpshSdk", "initSdk " + activity.getPackageName());
	}
}
