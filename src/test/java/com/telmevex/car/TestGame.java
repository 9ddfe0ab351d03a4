/*
 * Helpers for starting the game in a test. start clears the pay processor and payment singletons,
 * sets the SDK type and the SIM state and operator, then builds and sets up MainActivity.
 * relayOrder takes the next activity the game started and creates the relay on that intent. It
 * then creates the billing shell on the intent the relay started for result, and hands the shell's
 * result back to the relay.
 */
package com.telmevex.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.landalia.morepay.CMPayment;
import com.landalia.morepay.CMPaymentActivity;
import com.landalia.shell.pay.LandaliaPayActivity;
import com.telmevex.car.config.PayConfig;
import com.telmevex.thirdparty.pay.PayProcessor;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Starts the game as a new process would, and plays Android's part between the relay and the billing shell. */
public final class TestGame {
	public static MainActivity start(PaySdkType type, String simOperator) {
		// Both singletons outlive a test, so they are cleared before the type and SIM are set.
		clear(PayProcessor.class, "instance");
		clear(CMPayment.class, "instance");
		PayConfig.sdkType = type;
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		// A null operator means no SIM: the state is absent and the operator is null.
		tm.setSimState(simOperator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		tm.setSimOperator(simOperator);
		// setup runs create, start, resume and the steps after them, so the activity's resume has
		// happened when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void clear(Class<?> type, String field) {
		try {
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test as an assertion rather than as a checked exception
			// that callers would have to declare.
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the order that the game started: the relay, then the billing shell, whose answer goes back to the
	 * relay. A resultCode other than null replaces the shell's answer, as when the user closes it.
	 */
	public static CMPaymentActivity relayOrder(Activity game, Integer resultCode) {
		Intent order = shadowOf(game).getNextStartedActivity();
		CMPaymentActivity relay = Robolectric.buildActivity(CMPaymentActivity.class, order).create().get();
		Intent billing = shadowOf(relay).getNextStartedActivityForResult().intent;
		// The relay must have started the billing shell; any other target fails here.
		assertEquals(LandaliaPayActivity.class.getName(), billing.getComponent().getClassName());
		Activity shell = Robolectric.buildActivity(LandaliaPayActivity.class, billing).create().get();
		// Without an override, the shell's own result code is passed back.
		int code = resultCode != null ? resultCode : shadowOf(shell).getResultCode();
		shadowOf(relay).receiveResult(billing, code, shadowOf(shell).getResultIntent());
		return relay;
	}
}
