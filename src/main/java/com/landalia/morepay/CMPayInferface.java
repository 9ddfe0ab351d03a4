package com.landalia.morepay;

import android.app.Activity;

import java.util.HashMap;

/**
 * 接口说明：
 *  1、如果更多游戏入口开关开启，在自己的main（主Activity 类）中实现MoreGamesProvider组件，并重写viewMoreGames方法
 *
 *
 */
public interface CMPayInferface {
	/**
	 * 激活
	 * param activity 当前activity
	 */
	void onActivate(Activity activity);
	/**
	 * 发起支付，支付结果通过 CMPaymentInfo 中的 PayResultCMPSdkCallBack 回调
	 */
	void sendOrder(Activity activity, CMPaymentInfo payInfo);
	/**
	 * 退出游戏
	 */
	void exitCMPSdk(Activity activity, ExitCMPSdkCallBack exitCMPSdkCallBack);
	/**
	 *销毁sdk，比如退出游戏的时候
	 */
	void destroyCMPSdk(Activity activity);

	/**
	 * 用户调起更多游戏列表页
	 */
	void viewMoreGames(Activity activity);

	/**
	 * CMPayment passes this straight to its delegate's init. onActivate, by contrast, calls a
	 * static method and needs no delegate.
	 */
	void initCMPSdk(Activity activity);
   /**
	* 获取闪屏的多媒体（音乐）开关
	*/
	boolean isMusicEnabled(Activity activity);

	/**
	 * 渠道号
	 */
	public int getMid();
	
	/** 统计数据 */
	/***
	 * 崩溃统计
	 * @param context
	 * @param e
	 */
	void onException(Activity context, Exception e);
	/*** pause */
	void onPause(Activity context);
	/*** resume */
	void onResume(Activity context);
	/*** 
	 * 统计游戏计费情况 
	 * Exmaple:
	 * HashMap<String,Object> map = new HashMap<String,Object>();
	 * map.put("itemName","坦克");
	 * map.put("count",1);
	 * map.put("price",5.00);
	 * map.put("total",5.00);
	 * **/
	void onEvent(Activity context, String orderId, HashMap<String,Object> map);
}
