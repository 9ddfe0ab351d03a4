/*
 * Checks the pay layer end to end under Robolectric. Each test starts the game through TestGame
 * with a pay SDK type and a SIM operator code, then makes a Recorder the flow listener of the
 * PayProcessor singleton, so successes and flow results collect as strings in one list that the
 * assertions compare whole. Toasts, the "pay" log tag, started activities and dialogs are read as
 * well, and LandaliaPayment.setPaid steers the billing shell's answer. unpay resets that flag and
 * PayConfig.sdkType after each test.
 */
package com.telmevex.thirdparty.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.landalia.shell.pay.LandaliaPayment;
import com.landalia.statisticmob.Sdk;
import com.telmevex.car.MainActivity;
import com.telmevex.car.TestGame;
import com.telmevex.car.config.PayConfig;
import com.telmevex.car.play.shop.ShopCatalog;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayFlowTest extends Sdk {
	/** Records what the pay layer told the game. */
	static class Recorder extends CoinPayResult implements PayFlowListener {
		/**
		 * Entries are "success" or "flow <itemName> <result> <message>" in arrival order, and
		 * tests compare the whole toString, so an unexpected extra event fails them too.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * What hasEnoughCoins reports; answerConfirm sets it before each dialog to steer the coin
		 * check.
		 */
		boolean enoughCoins;

		@Override
		public void onSuccess() {
			events.add("success");
		}

		@Override
		public boolean hasEnoughCoins() {
			return enoughCoins;
		}

		/**
		 * A null item name prints as "null" and an empty message leaves a trailing space, which is
		 * the form the click-too-often case expects.
		 */
		@Override
		public void onFlowResult(String itemName, PayItem item, PayResponse response) {
			events.add("flow " + itemName + " " + response.result + " " + response.message);
		}
	}

	final Recorder recorder = new Recorder();
	/**
	 * Given to every payItem call; it adds the same "success" as Recorder does, so the list reads
	 * alike whichever callback fires.
	 */
	final PayResult result = new PayResult() {
		@Override
		public void onSuccess() {
			recorder.events.add("success");
		}
	};

	@After
	public void unpay() {
		LandaliaPayment.setPaid(false);
		PayConfig.sdkType = PaySdkType.LANDALIA;
	}

	/**
	 * The processor is fetched only after TestGame.start, so the recorder goes onto the instance
	 * made for this type and SIM.
	 */
	private PayProcessor start(PaySdkType type, String sim) {
		TestGame.start(type, sim);
		PayProcessor pay = PayProcessor.getInstance();
		pay.setFlowListener(recorder);
		return pay;
	}

	@Test
	public void freeProcessorPaysAtOnceAndNotifiesFinishWhenAsked() {
		PayProcessor pay = start(PaySdkType.FREE, "46000");
		assertTrue(pay instanceof FreePayProcessor);
		ShadowLog.clear();
		pay.payItem(20, result);
		assertEquals("[success]", recorder.events.toString());
		assertEquals(1, ShadowLog.getLogsForTag("pay").stream().filter(l -> l.msg.equals("onPayFinished")).count());
		PayFlags flags = new PayFlags();
		flags.notifyFinish = true;
		ShadowLog.clear();
		// Drops the click interval to zero so this second payment, made right after the first, is
		// not refused as too frequent.
		PayProcessor.setClickIntervalNanos(0);
		pay.payWithFlags(flags, 21, result);
		assertEquals(1, ShadowLog.getLogsForTag("pay").stream().filter(l -> l.msg.equals("onPayFinished")).count());
	}

	@Test
	public void landaliaOrderEndsAsTheBillingShellAnswers() {
		PayProcessor pay = start(PaySdkType.LANDALIA, "46000");
		assertTrue(pay instanceof CmpPayProcessor);
		// Tapping twice before the order ends: the second tap must not start a second order, which
		// the empty activity queue below confirms.
		pay.payItem(67, result);
		pay.payItem(67, result);
		// The shell is unpaid here, so the order is expected to end in a FAILED flow result with
		// message -1 and the matching toast.
		assertTrue(TestGame.relayOrder(pay.getActivity(), null).isFinishing());
		shadowOf(pay.getActivity()).getNextStartedActivity(); // the relay's billing shell
		assertNull(shadowOf(pay.getActivity()).getNextStartedActivity()); // no second order for the second tap
		assertEquals("[flow 激活游戏 FAILED -1]", recorder.events.toString());
		assertEquals("计费失败: -1", ShadowToast.getTextOfLatestToast());

		pay.payItem(67, result);
		TestGame.relayOrder(pay.getActivity(), android.app.Activity.RESULT_CANCELED);
		assertEquals("flow 激活游戏 CANCEL -2", recorder.events.get(1));

		// Only with the shell set to paid does the same order end in success, the third event.
		LandaliaPayment.setPaid(true);
		pay.payItem(67, result);
		TestGame.relayOrder(pay.getActivity(), null);
		assertEquals("success", recorder.events.get(2));
	}

	@Test
	public void secondPaymentWithinTheIntervalIsRefused() {
		PayProcessor pay = start(PaySdkType.FREE, "46000");
		// 20L keeps the product in long: 20 × 1,000,000,000 = 20,000,000,000 nanoseconds, which
		// would overflow int.
		PayProcessor.setClickIntervalNanos(20L * 1000000000L);
		pay.payItem(20, result);
		pay.payItem(20, result);
		assertEquals("[success, flow null CLICK_TOO_OFTEN ]", recorder.events.toString());
		// Both 19 and 20 are accepted because time passes between the taps, so the remaining wait
		// may show one second less.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("计费点击太频繁，请(19|20)秒后再试。"));
	}

	@Test
	public void indexMissingFromTheGoodsThrows() {
		PayProcessor pay = start(PaySdkType.FREE, "46000");
		try {
			pay.payItem(99, result);
			fail();
		} catch (RuntimeException e) {
			assertEquals("道具未初始化计费数据！ 道具索引：99", e.getMessage());
		}
		// The failed call leaves the processor usable and adds no event, so a valid index still
		// pays and the list holds only its success.
		pay.payItem(20, result);
		assertEquals("[success]", recorder.events.toString());
	}

	private void answerConfirm(PayProcessor pay, boolean enoughCoins, int button) {
		recorder.enoughCoins = enoughCoins;
		pay.showConfirmDialog("购买道具", 0, recorder);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("购买道具", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idles the main looper so work posted by the click, such as the toast or the success
		// callback, runs before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmDialogBuysWithCoinsOrOnlyCloses() {
		PayProcessor pay = start(PaySdkType.FREE, "46000");
		answerConfirm(pay, true, DialogInterface.BUTTON_POSITIVE);
		assertEquals("[success]", recorder.events.toString());
		// Not enough coins gives only a toast; the list still holds a single success at the end of
		// this test.
		answerConfirm(pay, false, DialogInterface.BUTTON_POSITIVE);
		assertEquals("金币不足, 购买失败！", ShadowToast.getTextOfLatestToast());
		answerConfirm(pay, true, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("[success]", recorder.events.toString());
	}

	@Test
	public void backExitsThroughTheFactory() {
		MainActivity game = TestGame.start(PaySdkType.LANDALIA, "46000");
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void simDecidesTheReportedSdkType() {
		// Worked cases: configured LANDALIA stays LANDALIA for 46000 and 46003, reports LianTong
		// for 46001 and MM with no SIM; AUTO maps 46000 to MM and 46001 to LianTong.
		assertEquals(PaySdkType.LANDALIA, start(PaySdkType.LANDALIA, "46000").getSdkType());
		assertEquals(PaySdkType.LANDALIA, start(PaySdkType.LANDALIA, "46003").getSdkType());
		assertEquals(PaySdkType.LianTong, start(PaySdkType.LANDALIA, "46001").getSdkType());
		assertEquals(PaySdkType.MM, start(PaySdkType.LANDALIA, null).getSdkType());
		assertEquals(PaySdkType.MM, start(PaySdkType.AUTO, "46000").getSdkType());
		assertEquals(PaySdkType.LianTong, start(PaySdkType.AUTO, "46001").getSdkType());
	}

	@Test
	public void typesWithoutAProcessorThrow() {
		try {
			start(PaySdkType.ALI, "46001");
			fail();
		} catch (RuntimeException e) {
			assertEquals("错误的计费sdk类型: ALI", e.getMessage());
		}
	}

	@Test
	public void configValueChoosesTheCatalog() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		String[] values = { "2", "3", "1" };
		String[] payIds = { "001", "YOUR_PAYCODE_04", "021" };
		for (int i = 0; i < values.length; i++) {
			PayConfig.configValue = values[i];
			PayItem item = ShopCatalog.create(context).getItem(1);
			assertEquals(payIds[i], item.payId);
		}
		PayItem coins = ShopCatalog.create(context).getItem(20);
		// Coin pack item 20, fields in the order joined: payId 004, payType 5001, price -1,
		// discount 100, multiplier 1, rank 1000000, index -1.
		assertEquals("购买100万金币 004 5001 -1 100 1 1000000 -1", coins.name + " " + coins.payId + " " + coins.payType + " "
				+ coins.price + " " + coins.discount + " " + coins.multiplier + " " + coins.rank + " " + coins.index);
		// A missing index gives null from the catalog, whereas payItem with a missing index
		// throws.
		assertNull(ShopCatalog.create(context).getItem(26));
	}
}
