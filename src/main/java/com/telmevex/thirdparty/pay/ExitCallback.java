/*
 * One method, onExit; MainActivity's back handling passes an implementation that finishes the
 * activity.
 */
package com.telmevex.thirdparty.pay;

// 退出游戏时的回调，由游戏提供。
public interface ExitCallback {
	public void onExit();
}
