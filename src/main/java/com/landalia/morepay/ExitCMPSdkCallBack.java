/*
 * Callback for the exit flow, reporting one of three result codes with a Bundle.
 */
package com.landalia.morepay;

import android.os.Bundle;

/**
 * 退出结果回调接口
 */
public interface ExitCMPSdkCallBack {
	final static public int ExitResult_True = -1;
	final static public int ExitResult_False = 1;
	final static public int ExitResult_Cancel = 2;
	
	public void onResult(int result, Bundle data);
}
