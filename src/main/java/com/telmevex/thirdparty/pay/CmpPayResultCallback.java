/*
 * Receives the CMPayment result for one order and passes it to the processor's finishPay, together
 * with the item data captured when the order was sent.
 */
package com.telmevex.thirdparty.pay;

import com.landalia.morepay.CMPaymentInfo;
import com.landalia.morepay.PayResultCMPSdkCallBack;

class CmpPayResultCallback implements PayResultCMPSdkCallBack {
	final CmpPayProcessor processor;
	private final String itemName;
	private final PayItem item;
	private final PayFlags flags;
	private final PayResult callback;

	CmpPayResultCallback(CmpPayProcessor processor, String itemName, PayItem item, PayFlags flags, PayResult callback) {
		this.processor = processor;
		this.itemName = itemName;
		this.item = item;
		this.flags = flags;
		this.callback = callback;
	}

	@Override
	public void onResult(int ret, CMPaymentInfo payinfo) {
		PayResponse response = new PayResponse();
		response.result = processor.toPayResult(ret);
		// The raw SDK code is kept as the message; for example, ret -2 gives CANCEL with the
		// message "-2".
		response.message = "" + ret;
		processor.finishPay(itemName, item, flags, response, callback);
	}
}
