/*
 * Runnable that shows a short billing-initialization-failed toast; CmpPayProcessor posts it to the
 * decor view so the toast is made on the UI thread.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.widget.Toast;

class CmpInitErrorToast implements Runnable {
	final CmpPayProcessor processor;
	private final Activity activity;

	CmpInitErrorToast(CmpPayProcessor processor, Activity activity) {
		this.processor = processor;
		this.activity = activity;
	}

    @Override
    public void run() {
        Toast.makeText(activity, "计费初始化失败，请退出游戏重试", Toast.LENGTH_SHORT).show();
    }
}
