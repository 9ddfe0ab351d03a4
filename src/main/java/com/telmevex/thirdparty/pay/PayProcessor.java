/*
 * Runs the shared payment flow for a singleton processor, which createSingleton builds once from a
 * PaySdkFactory. doPay refuses overlapping payments through the paying flag and rapid repeats
 * through a cooldown counted from the last success. It then looks up the PayItem and hands it to
 * the subclass's startSdkPay. Each path that completes a payment ends in finishPay and
 * dispatchResult, which run the caller's PayResult, notify the listeners, clear paying and tell
 * the UI callback. setGoods must be called before any payment gets past the cooldown.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.telmevex.thirdparty.pay.PayResult.Result;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

// 计费基础类，提供计费时点通知。
public abstract class PayProcessor {
	/**
	 * Static, so all processors share it; only the first createSingleton call sets it.
	 */
	private static PayUiCallback uiCallback;

	// 进行计费回调
	private PayEventListener eventListener;
	private PaySuccessListener successListener;
	// 通知计费过程
	private PayFlowListener flowListener;
	/**
	 * The singleton; doPay calls startSdkPay through it rather than through this.
	 */
	private static PayProcessor instance;
	// 计费点数据列表
	private GoodsTable goods;
	// 是否正在等待计费结果
	private boolean paying;
	// 上次计费的时间
	private long lastPayNanos = 0;
	/**
	 * Static minimum gap after a success before another payment: two seconds unless a subclass
	 * such as CmpPayProcessor changes it.
	 */
	private static long clickIntervalNanos = 2 * 1000000000L;
	// 是否进行真实计费
	private boolean realPay = true;

	protected Activity activity;
	private PayNameProvider nameProvider;

	protected PayProcessor(Activity activity) {
		this.activity = activity;
	}
	private String itemName(PayItem item) {
		return nameProvider != null ? nameProvider.nameFor(item) : "";
	}
	protected final static void setClickIntervalNanos(long clickIntervalNanos) {
		PayProcessor.clickIntervalNanos = clickIntervalNanos;
	}
	private static void initInstance(Activity activity, PaySdkFactory sdkFactory) {
		instance = sdkFactory.createPayProcessor(activity);
		if (instance == null) {
			throw new RuntimeException("无法创建Fee实例！");
		}
	}
	/**
	 * Only the first call takes effect; later calls keep the existing instance, UI callback and
	 * factory. sdkFactory is stored only after the processor has been created.
	 */
	public static void createSingleton(Activity activity, PaySdkFactory sdkFactory, PayUiCallback uiCallback) {
		if (instance == null) {
			PayProcessor.uiCallback = uiCallback;
			initInstance(activity, sdkFactory);
			PayProcessor.sdkFactory = sdkFactory;
		}
	}
	private final void notifySuccess(String itemName, PayItem item) {
		// 通知完成任务
		if (successListener != null) {
			successListener.onItemPaid(itemName, item);
		}
		// The cooldown counts from here, so only successful payments start it.
		lastPayNanos = System.nanoTime();
	}
	private final void notifyFlowResult(String itemName, PayItem item, PayResponse response) {
		if (flowListener != null) {
			flowListener.onFlowResult(itemName, item, response);
		}
	}
	public static PayProcessor getInstance() {
		if (instance == null) {
			throw new RuntimeException("should call Fee.createSingleton()first!");
		}
		return instance;
	}
	/**
	 * Returns the whole seconds left in the cooldown, rounded down but at least 1 while inside it.
	 * With a 20 s interval, 5.5 s elapsed gives 14, and 19.7 s elapsed gives 0, which is raised to
	 * 1.
	 */
	private long remainingCooldownSeconds() {
		long elapsed = System.nanoTime() - lastPayNanos;
		long remaining = 0;
		if (elapsed < clickIntervalNanos) {
			remaining = (clickIntervalNanos - elapsed) / (long) 1E9;
			// 表示这次点击在限制之内，不计费
			// 因为不足1秒，整数小于1秒时会是0，所以为了给用户提示，这里再加秒数。
			if (remaining <= 0) {
				remaining = 1;
			}
		}
		return remaining;
	}
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Coin purchases bypass the SDK: with enough coins onSuccess runs, otherwise a FAILED response
	 * goes to showResult. The paying flag, listeners and UI callback are not touched.
	 */
	public final void checkCoinsAndBuy(int payType, int payCoins, double discount, CoinPayResult payResult) {
		if (payResult.hasEnoughCoins()) {
			payResult.onSuccess();
		} else {
			PayResponse response = new PayResponse();
			response.result = Result.FAILED;
			payResult.showResult(activity, response);
		}
	}

	// 计费基本入口，通过PayResult.onSuccess来告知成功
	public final void payItem(int itemIndex, PayResult payResult) {
		startPay(activity, itemIndex, payResult);
	}

	public void attachActivity(Activity activity) {
		this.activity = activity;
		onAttach(activity);
	}

	protected void onAttach(Activity activity) {
	}

	// UI界面计费入口
	public final void startPay(Activity activity, int index, PayResult payCallback) {
		// The UI is told both when the payment starts and when its result arrives.
		PayFlags flags = new PayFlags();
		flags.notifyStart = true;
		flags.notifyFinish = true;
		doPay(activity, flags, index, payCallback);
	}

	public final void doPay(Activity activity, PayFlags flags, final int index, final PayResult payCallback) {
	    // A second call while a payment is pending only logs and sends no second order.
	    if (paying) {
	        Log.e("pay", "错误：尝试支付，但是已经有一个支付流程在进行中！");
	        return;
	    }
		// This is set before the cooldown check, and the rejection below clears it again through
		// finishPay.
		paying = true;
		
		// 计算距离上一次计费的时间
		long remainingSeconds = remainingCooldownSeconds();
		// 表示这次点击在限制之内，不计费
		if (remainingSeconds > 0) {
			Toast.makeText(activity, "计费点击太频繁，请" + remainingSeconds + "秒后再试。", Toast.LENGTH_SHORT).show();
			// The rejection is reported as CLICK_TOO_OFTEN with a null item and name, so listeners
			// receive nulls here.
			PayResponse response = new PayResponse();
			response.message = "";
			response.result = Result.CLICK_TOO_OFTEN;
			// 通知计费结果
			finishPay(null, null, flags, response, payCallback);
			return;
		}
		final PayItem item = goods.getItem(index);
		if (item == null) {
			// Cleared before throwing so the next payment is not refused.
			paying = false;
			throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + index);
		}
		// 计费逻辑开始
		// 如果游戏要求通知计费开始
		if (flags.notifyStart)
			uiCallback.onPayStarted();
		final String itemName = itemName(item);
		// 如果关闭了真实计费，那么直接回调计费成功
		if (!realPay) {
			PayResponse response = new PayResponse();
			response.message = null;
			response.result = Result.SUCCESS;
			finishPay(itemName, item, flags, response, payCallback);
			return;
		}
		// The subclass has to reach finishPay in the end, or paying stays true and later payments
		// are refused.
		instance.startSdkPay(activity, itemName, item, flags, payCallback);
	}

	// SDK计费入口，子类需实现
	protected void startSdkPay(Activity activity, String itemName, PayItem item, PayFlags flags, PayResult payCallback) {
	}

	// 处理计费结果
	protected final void dispatchResult(Activity activity, String itemName, PayItem item, PayFlags flags, PayResponse response, PayResult payCallback) {
		// 通知进行过流程监听器，和游戏回调处理流程
		if (response.result == PayResult.Result.SUCCESS) {
			// On success, the caller's callback runs before the success listener and the cooldown
			// timestamp.
			if (payCallback != null)
				payCallback.onSuccess();
			notifySuccess(itemName, item);
		} else {
			if (payCallback != null)
				payCallback.showResult(activity, response);
			// 将计费结果通知给外界
			notifyFlowResult(itemName, item, response);
			com.telmevex.thirdparty.pay.util.LogUtil.log("pay", getInstance().getSdkType() + "支付失败，初始原因：" + response.message);
		}

		// 处理自己的进行过的logic，主要是处理计费结束回调

		paying = false;
		// This runs after paying is cleared, so onPayFinished can start a new payment.
		if (flags.notifyFinish)
			uiCallback.onPayFinished();
	}
	// 设置计费流程回调
	public void setFlowListener(PayFlowListener listener) {
		flowListener = listener;
	}
	public void setEventListener(PayEventListener listener) {
		eventListener = listener;
	}
	public void setNameProvider(PayNameProvider provider) {
		this.nameProvider = provider;
	}
	public void setSuccessListener(PaySuccessListener successListener) {
		this.successListener = successListener;
	}
	// 设置计费数据
	public void setGoods(GoodsTable g) {
		this.goods = g;
	}
	/**
	 * Works like startPay, but the caller chooses whether the UI callback hears about the start
	 * and the finish.
	 */
	public final void payWithFlags(PayFlags flags, int index, PayResult payCallback) {
		doPay(activity, flags, index, payCallback);
	}
	public abstract PaySdkType getSdkType();
	/**
	 * The back key cannot dismiss the dialog; only Buy runs the coin check, and Cancel just closes
	 * it.
	 */
	public final void showConfirmDialog(String payDesc, int payType, CoinPayResult payResult) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage(payDesc);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "购买", new PayConfirmListener(this, payType, payResult));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new PayCancelListener(this));
		dialog.setCancelable(false);
		dialog.show();
	}

	private static PaySdkFactory sdkFactory;
	public final void exit(ExitCallback callback) {
		sdkFactory.exit(activity, callback);
	}
	// 收到回调时的处理
	protected final void finishPay(String itemName, PayItem item, PayFlags flags, PayResponse response, PayResult payCallback) {
		// Passes the processor's current activity, not the one that was given to doPay.
		dispatchResult(activity, itemName, item, flags, response, payCallback);
	}
}
