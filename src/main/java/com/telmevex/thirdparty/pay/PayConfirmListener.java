/*
 * Positive-button handler for the purchase confirm dialog, which runs the coin check through the
 * processor.
 */
package com.telmevex.thirdparty.pay;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {
	final PayProcessor processor;
	private final int payType;
	private final CoinPayResult payResult;

	PayConfirmListener(PayProcessor processor, int payType, CoinPayResult payResult) {
		this.processor = processor;
		this.payType = payType;
		this.payResult = payResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The coin count and discount are passed as zero; checkCoinsAndBuy only asks
		// payResult.hasEnoughCoins.
		processor.checkCoinsAndBuy(payType, 0, 0.0, payResult);
	}
}
