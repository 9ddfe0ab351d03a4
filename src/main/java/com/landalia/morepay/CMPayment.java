/*
 * Lazily built singleton behind CMPayInferface: order, exit, more-games, init, destroy and music
 * calls forward to one CMPaymentImpl delegate made in the constructor, while the four statistics
 * calls go to StatMob for the given activity. onActivate and getMid call static CMPaymentImpl
 * methods, so they do not depend on the delegate.
 */
package com.landalia.morepay;

import android.app.Activity;
import android.content.Intent;

import com.landalia.statisticmob.StatMob;

import java.util.HashMap;

public class CMPayment implements CMPayInferface {
	private static CMPayInferface instance = null;
	private CMPaymentImpl delegate = null;

	public CMPayment() {
		this.delegate = new CMPaymentImpl(this);
	}

	public static CMPayInferface getInstance() {
		if (instance == null) {
			// Locking on the class keeps two threads from each creating an instance on first use.
			synchronized (CMPayment.class) {
				if (instance == null) {
					instance = new CMPayment();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Clears both the delegate and the singleton, so the next getInstance builds a fresh
	 * CMPayment; delegate-backed methods must not be called on the old object afterwards.
	 */
	protected final void reset(){
		delegate = null;
		instance = null;
	}
	
	@Override
	public void onActivate(Activity activity) {
		CMPaymentImpl.activate(activity);
	}

	@Override
	public void destroyCMPSdk(Activity activity) {
		delegate.destroy();
	}

	@Override
	public void sendOrder(Activity activity, CMPaymentInfo payInfo) {
		delegate.sendOrder(activity, payInfo);
	}

	@Override
	public void exitCMPSdk(Activity activity,
			ExitCMPSdkCallBack exitCMPSdkCallBack) {
		delegate.exit(activity, exitCMPSdkCallBack);
	}

	@Override
	public void viewMoreGames(Activity activity) {
		delegate.viewMoreGames(activity);
	}

	/**
	 * Not part of the interface, so CMPaymentActivity casts to CMPayment to reach it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		delegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initCMPSdk(Activity activity) {
		delegate.init(activity);
	}

	@Override
	public boolean isMusicEnabled(Activity activity) {
		return delegate.isMusicEnabled(activity);
	}

	@Override
	public int getMid() {
		return CMPaymentImpl.getMid();
	}
	
	@Override
	public void onException(Activity context, Exception e) {
		StatMob.getInstance(context).onException(context, e);
	}

	@Override
	public void onPause(Activity context) {
		StatMob.getInstance(context).onPause(context);
	}

	@Override
	public void onResume(Activity context) {
		StatMob.getInstance(context).onResume(context);
	}

	@Override
	public void onEvent(Activity context, String orderId,
			HashMap<String, Object> map) {
		StatMob.getInstance(context).onEvent(context, orderId, map);
	}

}
