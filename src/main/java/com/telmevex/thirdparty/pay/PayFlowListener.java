/*
 * Receives every non-success payment result from dispatchResult.
 */
package com.telmevex.thirdparty.pay;

public interface PayFlowListener {
	public void onFlowResult(String itemName, PayItem item, PayResponse response);
}
