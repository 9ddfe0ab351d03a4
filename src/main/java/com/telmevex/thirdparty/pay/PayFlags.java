package com.telmevex.thirdparty.pay;

// 与计费流程相关的一些控制标志位
public class PayFlags {
	/**
	 * Both flags default to false, and startPay sets both.
	 */
	public boolean notifyStart;
	public boolean notifyFinish;
}
