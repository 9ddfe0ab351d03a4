package com.telmevex.thirdparty.pay;

// 计费界面需要的回调，由游戏提供。
public abstract class PayUiCallback {
	// 开始计费
	public abstract void onPayStarted();
	// 计费结束调用的接口
	public abstract void onPayFinished();
}
