/*
 * Negative-button handler for the purchase confirm dialog; it only dismisses the dialog and
 * reports no result.
 */
package com.telmevex.thirdparty.pay;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
	final PayProcessor processor;

	PayCancelListener(PayProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
