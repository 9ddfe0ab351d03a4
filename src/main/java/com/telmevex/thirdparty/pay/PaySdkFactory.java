/*
 * Builds the processor that PayProcessor.createSingleton installs. The base exit does nothing, so
 * a subclass has to override it for the exit callback to run.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;

public abstract class PaySdkFactory {
	public abstract PayProcessor createPayProcessor(Activity activity);
	public void exit(Activity activity, ExitCallback callback) {
		
	}

	public enum PaySdkType {
		NONE,
		FREE,
		LANDALIA,
		MM,
		LianTong,
		AUTO,
		LANDALIA_MM_LIANTONG_AUTO,
		LEDOU,
		COOL_PAY,
		DUOKU,
		MDO,
		GAME_BASE,
		DIAN_XIN,
		SIKAI,
		ALI,
		ALI_MM_LIANTONG,
		ZSY,
	}
}
