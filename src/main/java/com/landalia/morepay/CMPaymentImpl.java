/*
 * Carries one payment order at a time from the game to the billing shell's pay activity and back.
 * It also serves the exit dialog and the more-games and music queries. init must run first: it
 * initialises LandaliaPayment and parses mid from the mmiap channel. sendOrder keeps the order and
 * starts CMPaymentActivity with the order's data. onActivityResult takes that order, maps the
 * result code and calls the order's own callback. viewMoreGames and isMusicEnabled defer to the
 * activity when it implements MoreGamesProvider.
 */
package com.landalia.morepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.landalia.morepay.log.CMPayLogger;
import com.landalia.shell.pay.LandaliaPayActivity;
import com.landalia.shell.pay.LandaliaPayment;
import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.util.XmlConfigReader;

/**
 * Does the work behind CMPayment. One order is pending at a time: sendOrder keeps it and the relay's
 * onActivityResult answers it.
 */
class CMPaymentImpl {
	// 渠道号, read from mmiap.xml by init
	private static int mid = 0;
	final CMPayment owner;
	/**
	 * Only one slot: a second sendOrder before an answer replaces the first order, and the first
	 * order's callback then never fires.
	 */
	private CMPaymentInfo pendingOrder = null;

	CMPaymentImpl(CMPayment owner) {
		this.owner = owner;
	}

	void init(Activity activity) {
		LandaliaPayment.init(activity);
		try {
			// A missing or non-numeric channel leaves mid at 0, because parseInt throws
			// NumberFormatException for null as well as for bad text.
			mid = Integer.parseInt(XmlConfigReader.getMiapChannel(activity));
		} catch (NumberFormatException e) {
			mid = 0;
		}
		CMPayLogger.info("init mid=" + mid);
	}

	static int getMid() {
		return mid;
	}

	static void activate(Activity activity) {
		StatMob.getInstance(activity);
	}

	/**
	 * The order's Bundle travels to the relay, which starts the billing shell's pay activity for a result.
	 */
	void sendOrder(Activity activity, CMPaymentInfo payInfo) {
		pendingOrder = payInfo;
		Intent intent = new Intent(activity, CMPaymentActivity.class);
		intent.putExtras(payInfo.getData());
		intent.putExtra(CMPaymentActivity.Activity_ClassName, LandaliaPayActivity.class.getName());
		// The order is started with startActivity, not startActivityForResult, because the answer
		// comes back through the relay and not to this activity.
		activity.startActivity(intent);
	}

	/**
	 * RESULT_OK is a success and RESULT_CANCELED a cancel; any other answer is a failure.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data) {
		CMPaymentInfo order = pendingOrder;
		// Clearing before the callback means a repeated or late answer finds no order and is only
		// logged, so each order is answered at most once.
		pendingOrder = null;
		if (order == null) {
			CMPayLogger.error("onActivityResult without an order, resultCode=" + resultCode);
			return;
		}
		int result;
		// Example: resultCode 2 (RESULT_FIRST_USER + 1) falls to default and reports Result_Fail.
		switch (resultCode) {
		case Activity.RESULT_OK:
			result = PayResultCMPSdkCallBack.Result_Success;
			break;
		case Activity.RESULT_CANCELED:
			result = PayResultCMPSdkCallBack.Result_Cancel;
			break;
		default:
			result = PayResultCMPSdkCallBack.Result_Fail;
			break;
		}
		CMPayLogger.info("pay result=" + result + " payId=" + order.getPayId());
		order.getPayResultCMPSdkCallBack().onResult(result, order);
	}

	void exit(Activity activity, final ExitCMPSdkCallBack callBack) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage("确定退出游戏吗？");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				callBack.onResult(ExitCMPSdkCallBack.ExitResult_True, null);
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				callBack.onResult(ExitCMPSdkCallBack.ExitResult_Cancel, null);
			}
		});
		// Back presses and outside touches can't dismiss the dialog, so the player must pick one
		// of the two buttons; each button reports once with null data.
		dialog.setCancelable(false);
		dialog.show();
	}

	void destroy() {
		pendingOrder = null;
	}

	void viewMoreGames(Activity activity) {
		if (activity instanceof MoreGamesProvider) {
			((MoreGamesProvider) activity).viewMoreGames(activity);
		}
	}

	boolean isMusicEnabled(Activity activity) {
		if (activity instanceof MoreGamesProvider) {
			return ((MoreGamesProvider) activity).isMusicEnabled(activity);
		}
		// Activities that don't implement MoreGamesProvider count as having music on.
		return true;
	}
}
