package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.content.Context;

import com.telmevex.android.AndroidUtils;
import com.telmevex.car.config.PayConfig;

public class DefaultPaySdkFactory extends PaySdkFactory {
    /**
     * LANDALIA, FREE and the types that AUTO gives (MM, LianTong) build a processor, and any other
     * type throws. For LANDALIA the SIM decides
     * which type is reported: CMCC and CTCC keep LANDALIA, CUCC gives LianTong, and no SIM or
     * anything else gives MM.
     */
    private static PayProcessor createProcessor(Activity activity, PaySdkType type) {
        PayProcessor processor;
        switch (type) {
        case LANDALIA:
            AndroidUtils.Simcard card = AndroidUtils.getSimcard(activity);
            PaySdkType actual;
            switch (card) {
            case CMCC:
                actual = PaySdkType.LANDALIA;
                break;
            case CTCC:
                actual = PaySdkType.LANDALIA;
                break;
            case CUCC:
                actual = PaySdkType.LianTong;
                break;
            case NONE:
            default:
                actual = PaySdkType.MM;
                break;
            }
            processor = new CmpPayProcessor(activity, actual);
            break;
        case MM:
        case LianTong:
            processor = new CmpPayProcessor(activity, type);
            break;
        case FREE:
            processor = new FreePayProcessor(activity);
            break;
        default:
            throw new RuntimeException("错误的计费sdk类型: " + type);
        }
        return processor;
    }

    public static String getConfigValue(Context context) {
        return PayConfig.configValue;
    }

    /**
     * AUTO picks by SIM: CUCC gives LianTong and every other case gives MM. LANDALIA stays LANDALIA, and
     * all other configured types are returned unchanged.
     */
    private static PaySdkType resolveSdkType(Activity activity) {
        PaySdkType sdkType = PayConfig.sdkType;
        AndroidUtils.Simcard simcard = AndroidUtils.Simcard.CMCC;
        switch (sdkType) {
        case AUTO:
            simcard = AndroidUtils.getSimcard(activity);
            switch (simcard) {
            case CMCC:
                sdkType = PaySdkType.MM;
                break;
            case CUCC:
                sdkType = PaySdkType.LianTong;
                break;
            case CTCC:
                sdkType = PaySdkType.MM;
                break;
            case NONE:
            default:
                sdkType = PaySdkType.MM;
                break;
            }
            break;
        case LANDALIA:
            sdkType = PaySdkType.LANDALIA;
            break;
        }
        return sdkType;
    }

    @Override
    public PayProcessor createPayProcessor(Activity activity) {
        return createProcessor(activity, resolveSdkType(activity));
    }

    @Override
    public void exit(final Activity activity, final ExitCallback callback) {
        switch (PayConfig.sdkType) {
        default:
            break;
        }
        callback.onExit();
    }
}
