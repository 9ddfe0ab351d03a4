/*
 * Drives the game's start from beginning to end under Robolectric. TestGame builds the launcher
 * activity with a SIM operator set. The test then checks the application type, buys item 1 through
 * the pay processor and reads the order intent the game started. Finally it waits until the
 * statistics store holds the onResume record left by the activity's resume. The println lines show
 * each stage in the test output.
 */
package com.telmevex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landalia.morepay.CMGameApplication;
import com.landalia.morepay.CMPaymentInfo;
import com.landalia.statisticmob.Sdk;
import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.model.Record;
import com.telmevex.thirdparty.pay.CmpPayProcessor;
import com.telmevex.thirdparty.pay.PayProcessor;
import com.telmevex.thirdparty.pay.PayResult;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The start: the host creates the application and the launcher activity, which sets pay, goods and statistics going. */
public class AppStartTest extends Sdk {
	@Test
	public void hostStartsTheGame() throws Exception {
		MainActivity game = TestGame.start(PaySdkType.LANDALIA, "46000");
		assertTrue(game.getApplication() instanceof CMGameApplication);
		System.out.println("started: " + game.getApplication().getClass().getName() + ", " + game.getClass().getName());

		PayProcessor pay = PayProcessor.getInstance();
		assertTrue(pay instanceof CmpPayProcessor);
		// The empty callback is enough, because the test reads the started order intent rather
		// than a pay result.
		pay.payItem(1, new PayResult() {
			@Override
			public void onSuccess() {
			}
		});
		Intent order = shadowOf(game).getNextStartedActivity();
		// item 1 of the default catalog
		assertEquals("021", order.getStringExtra(CMPaymentInfo.KEY_PAYID));
		System.out.println("pay: " + pay.getClass().getSimpleName() + " " + pay.getSdkType() + ", goods item 1 sent as pay id "
				+ order.getStringExtra(CMPaymentInfo.KEY_PAYID));

		final List<String> events = new ArrayList<String>();
		// The record is saved on the SDK's own thread, so the store is polled, rebuilding the list
		// each time, until onResume appears.
		await(() -> {
			events.clear();
			for (Record record : RecordStore.loadRecords().getRecords()) {
				events.add(record.getEventName());
			}
			return events.contains("onResume");
		});
		System.out.println("statistics: idata_record holds " + events);
	}
}
