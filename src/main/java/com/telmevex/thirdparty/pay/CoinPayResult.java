/*
 * Result callback for coin purchases: subclasses report whether there are enough coins, and a
 * FAILED result shows a not-enough-coins toast while other results show nothing.
 */
package com.telmevex.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

public abstract class CoinPayResult extends PayResult {
	public abstract boolean hasEnoughCoins();
	@Override
    public void showResult(Context activity, PayResponse response) {
		switch (response.result) {
		case FAILED:
			Toast.makeText(activity, "金币不足, 购买失败！", Toast.LENGTH_SHORT).show();
			break;
		case CANCEL:
			break;
		default :
			break;
		}
	}
}
