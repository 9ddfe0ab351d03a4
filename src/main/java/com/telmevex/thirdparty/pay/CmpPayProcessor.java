/*
 * Billing processor built on the CMPayment SDK. The constructor starts the Kpsh and CMPayment SDKs
 * and records whether CMPayment came up. startSdkPay builds a CMPaymentInfo from the PayItem and
 * sends the order. The SDK's answer returns through CmpPayResultCallback, which maps the code with
 * toPayResult and ends the flow in finishPay.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;

import com.landalia.morepay.CMPayment;
import com.landalia.morepay.CMPaymentInfo;
import com.kpsh.sdk.KpshSdk;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

public class CmpPayProcessor extends PayProcessor {
    private PaySdkType sdkType;
    /**
     * Field initializers run before the constructor body, so this false does not overwrite the
     * value that initCmp assigns.
     */
    private boolean sdkReady = false;

    public CmpPayProcessor(Activity activity, PaySdkType sdkType) {
        super(activity);
        initKpsh(activity);
        initCmp(activity);
        this.sdkType = sdkType;
        // 20秒内不能多次点击计费
        setClickIntervalNanos(20l * 1000000000l);
    }

    @Override
    public PaySdkType getSdkType() {
        return sdkType;
    }

    /**
     * Maps an SDK result code: 0 gives SUCCESS, -2 gives CANCEL, and every other code, listed or
     * not, gives FAILED; for example, -300 and 7 both give FAILED.
     */
    PayResult.Result toPayResult(int result) {
        switch (result) {
        case 0:
            return PayResult.Result.SUCCESS;
        case -1:
        case -300:
        case -400:
        case 100:
        case 200:
            return PayResult.Result.FAILED;
        case -2:
            return PayResult.Result.CANCEL;
        default:
            return PayResult.Result.FAILED;
        }
    }
    /**
     * Payment type 5000 becomes 0 and every other value becomes 1, so the PayItem default of 6003
     * is sent as 1.
     */
    private static int toPayType(int payType) {
        switch (payType) {
        case 5000:
            return 0;
        default:
            return 1;
        }
    }

    private static void initKpsh(Activity activity) {
        KpshSdk.initSdk(activity);
    }
    private void initCmp(Activity activity) {
        try {
            CMPayment.getInstance().initCMPSdk(activity);
            sdkReady = true;
        } catch (Exception e) {
            sdkReady = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void startSdkPay(final Activity activity, final String itemName, final PayItem item, final PayFlags flags, final PayResult payCallback) {
        if (!sdkReady) {
            // SDK初始化失败时提示用户
            activity.getWindow().getDecorView().post(new CmpInitErrorToast(this, activity));
        }
        CMPaymentInfo info = new CMPaymentInfo();
        info.setPayId(item.payId);
        info.setPayType(toPayType(item.payType));
        info.setPayResultCMPSdkCallBack(new CmpPayResultCallback(this, itemName, item, flags, payCallback));
        // 计费
        try {
            CMPayment.getInstance().sendOrder(activity, info);
        } catch (Exception e) {
            // A throwing sendOrder still ends in finishPay, which clears the paying flag so later
            // payments are not refused.
            PayResponse response = new PayResponse();
            response.result = PayResult.Result.FAILED;
            response.message = "pay exception";
            finishPay(itemName, item, flags, response, payCallback);
        }
    }
}
