/*
 * Called by dispatchResult once per SUCCESS result, before the cooldown timestamp is updated.
 */
package com.telmevex.thirdparty.pay;

public interface PaySuccessListener {
	public void onItemPaid(String itemName, PayItem item);
}
