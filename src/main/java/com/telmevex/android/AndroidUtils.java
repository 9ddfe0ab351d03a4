/*
 * Sorts the device's ready SIM into one of four enum values by its operator code.
 */
package com.telmevex.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtils {
	public enum Simcard {
		CMCC,
		CUCC,
		CTCC,
		NONE,
	}

	/**
	 * Reads the operator (MCC + MNC) of a ready SIM: 46000/02/04/07/08 are China Mobile, 46001/06/09 China
	 * Unicom, 46003/05/11 China Telecom. No ready SIM or any other operator gives NONE.
	 */
	public static Simcard getSimcard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager or a SIM that isn't ready yields null, which the next check
		// turns into NONE. An empty or unknown operator string falls to default.
		String operator = tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY ? null : tm.getSimOperator();
		if (operator == null) {
			return Simcard.NONE;
		}
		// Example: a ready SIM reporting "46007" returns CMCC.
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return Simcard.CMCC;
		case "46001":
		case "46006":
		case "46009":
			return Simcard.CUCC;
		case "46003":
		case "46005":
		case "46011":
			return Simcard.CTCC;
		default:
			return Simcard.NONE;
		}
	}
}
