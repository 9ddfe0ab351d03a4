// Stand-in for China Unicom's payment SDK loader, which can't be had: it only records that it was initialised.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static Utils instance = null;
	private boolean init = false;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public boolean isInit() {
		return init;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		init = true;
	}

	public interface UnipayPayResultListener {
	}
}
