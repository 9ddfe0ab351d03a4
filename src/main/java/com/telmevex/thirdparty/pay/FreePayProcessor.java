/*
 * Processor that reports every payment as an immediate success without calling any SDK, so
 * dispatchResult runs onSuccess and the success listener at once.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;

import com.telmevex.thirdparty.pay.PayResult.Result;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

public class FreePayProcessor extends PayProcessor {
	public FreePayProcessor(Activity activity) {
		super(activity);
	}

	@Override
	public PaySdkType getSdkType() {
		return PaySdkType.FREE;
	}
	@Override
	protected void startSdkPay(Activity activity, String itemName, PayItem item, PayFlags flags, PayResult payCallback) {
		PayResponse response = new PayResponse();
		response.result = Result.SUCCESS;
		// The message stays null; dispatchResult only logs it on failure.
		finishPay(itemName, item, flags, response, payCallback);
	}
}
