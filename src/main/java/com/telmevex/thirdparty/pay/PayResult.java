/*
 * Per-payment callback: onSuccess runs on SUCCESS, and showResult handles every other result, by
 * default with a toast only for FAILED.
 */
package com.telmevex.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

public abstract class PayResult {
	public enum Result {
		SUCCESS,
		FAILED,
		CANCEL,
		CLICK_TOO_OFTEN,
	}
	private static void showPayError(Context context, PayResponse response) {
		switch (response.result) {
		case FAILED:
			Toast.makeText(context, "计费失败: " + response.message, Toast.LENGTH_SHORT).show();
			break;
		case CANCEL:
		case CLICK_TOO_OFTEN:
			break;
		default:
			// SUCCESS reaches this line and throws; showResult catches the exception and prints
			// the stack trace.
			throw new RuntimeException("错误的计费结果状态码：" + response.result);
		}
	}
	public abstract void onSuccess();
	public void showResult(Context activity, PayResponse response) {
		// 计费失败时弹出错误提示
		try {
			showPayError(activity, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
