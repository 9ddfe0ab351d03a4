/*
 * At application start, tries to load the native "megjb" library and logs the outcome, then sets
 * up the Utils payment SDK with a UnipayResultHandler, depending on the SIM type LandaliaPayment
 * reports.
 */
package com.landalia.morepay;

import android.app.Application;

import com.landalia.morepay.log.CMPayLogger;
import com.landalia.shell.pay.LandaliaPayment;
import com.unicom.dcLoader.Utils;

public class CMGameApplication extends Application{
	 
	@Override
	public void onCreate() { 
		super.onCreate();
		/* 支付sdk加载 */
		boolean megjbload = false;
		try {
			System.loadLibrary("megjb");
			megjbload = true;
		} catch (Throwable t) {
			/* ignore */
		}
		CMPayLogger.info("loadLibmegjb load " + megjbload);

		/* 仅在 SIM 类型为 1 时初始化 Unipay SDK */
		int simtype = LandaliaPayment.getSimType(this);
		if (simtype == 1) {
			try {
				// The isInit check keeps a second onCreate from initialising twice, and any
				// throwable is logged so startup continues.
				if (!Utils.getInstances().isInit()) {
					Utils.getInstances().initSDK(this, new UnipayResultHandler(this));
				}
			} catch (Throwable t) {
				CMPayLogger.error("initUnipay err=" + t.toString());
			}
		}
	}
}
