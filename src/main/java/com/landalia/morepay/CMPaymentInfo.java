/*
 * Order description for one payment: every field except the result callback is stored in a single
 * Bundle under the public KEY_ constants, so getData exposes the whole order at once. String
 * getters return null when unset, and numeric getters fall back to fixed defaults.
 */
package com.landalia.morepay;

import android.os.Bundle;

public class CMPaymentInfo{
	/** KEY_PAYTYPE 取值：0 一次性消费、1 每次支付 */
	public final static String KEY_PAYTYPE = "KEY_PAYTYPE";
	public final static int PAY_TYPE_ONE_TIME = 0;
	public final static int PAY_TYPE_EVERY_TIME = 1;

	public final static String KEY_APPID = "KEY_APPID";
	public final static String KEY_VERSIONCODE = "KEY_VERSIONCODE";
	public final static String KEY_PRICE = "KEY_PRICE";
	public final static String KEY_VERSIONNAME = "KEY_VERSIONNAME";
	public final static String KEY_PAYNAME = "KEY_PAYNAME";
	public final static String KEY_PAYDESC = "KEY_PAYDESC";
	public final static String KEY_PAYID = "KEY_PAYID";
	public final static String KEY_APPNAME = "KEY_APPNAME";

	public final static String KEY_CP_ID = "KEY_CP_ID";

	public final static String KEY_WG_FLAG = "KEY_WG_FLAG";
	public final static String KEY_WG_APPID = "KEY_WG_APPID";
	public final static String KEY_WG_ORDERID = "KEY_WG_ORDERID";
	public final static String KEY_WG_PARTNERID = "KEY_WG_PARTNERID";
	public final static String KEY_WG_USERDATA = "KEY_WG_USERDATA";
	
	
	/**
	 * Private key, so the stat order id is reachable only through the protected accessors below.
	 */
	private final static String KEY_STAT_ORDERID = "KEY_STAT_ORDERID";
	
	private Bundle bundle = new Bundle();
	private PayResultCMPSdkCallBack payResultCallBack = null;

	public CMPaymentInfo() {
		super();
	}
	
	protected final String getStatOrderId() {
		return bundle.getString(KEY_STAT_ORDERID);
	}
	protected final void setStatOrderId(String orderid) {
		bundle.putString(KEY_STAT_ORDERID, orderid);
	}

	public String getCpId() {
		return bundle.getString(KEY_CP_ID);
	}

	/**
	 * Returns the live bundle rather than a copy, so changes made through it show up in every
	 * getter.
	 */
	public Bundle getData() {
		return bundle;
	}

	public String getPayId() {
		return bundle.getString(KEY_PAYID) ;
	}

	public String getPayName() {
		return bundle.getString(KEY_PAYNAME);
	}

	public PayResultCMPSdkCallBack getPayResultCMPSdkCallBack() {
		return payResultCallBack;
	}

	public int getPayType() {
		// An unset pay type reads as 1, PAY_TYPE_EVERY_TIME, not as one-time.
		return bundle.getInt(KEY_PAYTYPE, 1);
	}

	public int getPrice() {
		// An unset price, or one stored under a non-int type, reads as 0.
		return bundle.getInt(KEY_PRICE, 0);
	}

	public String getWebGameAppid() {
		return bundle.getString(KEY_WG_APPID);
	}

	public boolean getWebGameFlag() {
		// Reads false when the flag was never set.
		return bundle.getBoolean(KEY_WG_FLAG, false);
	}

	public String getWebGameOrderId() {
		return bundle.getString(KEY_WG_ORDERID);
	}

	public String getWebGameParterId() {
		return bundle.getString(KEY_WG_PARTNERID);
	}

	public String getWebGameUserData() {
		return bundle.getString(KEY_WG_USERDATA);
	}
	public void setCpId(String cpId) {
		bundle.putString(KEY_CP_ID, cpId);
	}

	public void setPayId(String payId) {
		bundle.putString(KEY_PAYID, payId);
	}

	public void setPayName(String payName) {
		bundle.putString(KEY_PAYNAME, payName);
	}

	/**
	 * The callback lives only in this object, not in the bundle, so anything built from getData
	 * alone does not carry it.
	 */
	public void setPayResultCMPSdkCallBack(PayResultCMPSdkCallBack payResultCallBack) {
		this.payResultCallBack = payResultCallBack;
	}

	public void setPayType(int payType) {
		bundle.putInt(KEY_PAYTYPE, payType);
	}

	public void setPrice(int price) {
		bundle.putInt(KEY_PRICE, price);
	}

	public void setWebGameAppid(String appid) {
		bundle.putString(KEY_WG_APPID, appid);
	}

	public void setWebGameFlag(boolean flag) {
		bundle.putBoolean(KEY_WG_FLAG, flag);
	}

	public void setWebGameOrderId(String orderid) {
		bundle.putString(KEY_WG_ORDERID, orderid);
	}

	public void setWebGameParterId(String parterid) {
		bundle.putString(KEY_WG_PARTNERID, parterid);
	}

	public void setWebGameUserData(String userdata) {
		bundle.putString(KEY_WG_USERDATA, userdata);
	}
}
