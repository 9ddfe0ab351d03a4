// Stand-in for the billing shell's pay activity: it shows nothing and answers at once, RESULT_OK when paid and
// RESULT_FIRST_USER (not paid) otherwise; closing it unanswered gives Android's RESULT_CANCELED.
package com.landalia.shell.pay;

import android.app.Activity;
import android.os.Bundle;

public class LandaliaPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(LandaliaPayment.paid ? RESULT_OK : RESULT_FIRST_USER, getIntent());
		finish();
	}
}
