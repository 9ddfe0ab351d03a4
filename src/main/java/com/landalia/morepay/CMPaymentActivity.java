/*
 * Relay activity: it starts the activity class named in its extras, passes all extras on, and when
 * that activity returns hands the result to the CMPayment singleton and finishes itself.
 */
package com.landalia.morepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landalia.morepay.log.CMPayLogger;

public class CMPaymentActivity extends Activity {
	
	public static final String Activity_ClassName = "activityclassname";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CMPayInferface cmpay = CMPayment.getInstance();
		if(cmpay != null){
			((CMPayment) cmpay).onActivityResult(requestCode, resultCode, data);
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		Bundle bundle = getIntent().getExtras();
		// Extras must be present and hold a class name under Activity_ClassName; setClassName
		// resolves it inside this application's package.
		String activitystr = bundle.getString(Activity_ClassName);
		intent.setClassName(this, activitystr);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CMPayLogger.info("CMPaymentActivity onDestroy !");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
