/*
 * Receives a payment outcome code together with the CMPaymentInfo of the order it belongs to.
 */
package com.landalia.morepay;

/**
 * 支付结果回调接口
 *
 */
public interface PayResultCMPSdkCallBack {
	/** 支付成功 */
		final static public int Result_Success = 0;
		/** 支付失败 */
		final static public int Result_Fail = -1;
		/** 支付取消 */
		final static public int Result_Cancel = -2;
		/** 免费设置 */
		final static public int Result_FreeSet = 100;
		/** 重复定制 */
		final static public int Result_NoRepeat = 200;
		/**
		 * All codes here are distinct, so callers can switch on result.
		 */
		final static public int Result_NoCode = -400;
		/** 计费点加载失败 */
		final static public int Result_LoadFail = -300;
	
	public void onResult(int result, CMPaymentInfo cmPayInfo);
}
