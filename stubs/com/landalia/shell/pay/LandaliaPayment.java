// Stand-in for the maker's billing shell (LandaliaPayment), which can't be had. It reaches no billing service:
// its pay activity answers unpaid, and only a test's own setPaid(true) makes it answer paid.
package com.landalia.shell.pay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LandaliaPayment {
	static boolean paid = false;

	public static void init(Context context) {
		Log.i("LandaliaPayment", "init " + context.getPackageName());
	}

	/**
	 * 1 for a China Unicom SIM (operator 46001, 46006 or 46009), 0 for any other.
	 */
	public static int getSimType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return "46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator) ? 1 : 0;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
