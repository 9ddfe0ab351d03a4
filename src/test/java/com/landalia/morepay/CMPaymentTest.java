/*
 * Robolectric tests that extend Sdk and drive the payment layer as the game would. Most start
 * MainActivity through TestGame.start with the LANDALIA pay type and "46000". They then call
 * CMPayment and check what Robolectric records: log lines, callbacks, alert dialogs, toasts and
 * the ringer mode. Order answers are pushed through TestGame.relayOrder or straight into the
 * relay's onActivityResult.
 */
package com.landalia.morepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.landalia.statisticmob.Sdk;
import com.telmevex.car.MainActivity;
import com.telmevex.car.TestGame;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CMPaymentTest extends Sdk {
	@Test
	public void applicationInitsUnipayOnlyForSimTypeOne() {
		CMGameApplication app = (CMGameApplication) RuntimeEnvironment.getApplication();
		assertTrue(ShadowLog.getLogsForTag("CMPay").stream().anyMatch(l -> l.msg.equals("loadLibmegjb load false")));
		for (String operator : new String[] { "46000", "46001" }) {
			// Utils keeps a static instance, so it is cleared each round; otherwise the first
			// round's init state would carry into the second.
			TestGame.clear(Utils.class, "instance");
			shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
			app.onCreate();
			// In AndroidUtils.getSimcard, 46000 maps to CMCC and 46001 to CUCC; only 46001 is
			// expected to leave Utils initialised.
			assertEquals(operator.equals("46001"), Utils.getInstances().isInit());
		}
	}

	@Test
	public void relayWithoutExtrasThrows() {
		try {
			// Creating the relay without an Intent carrying the order extras is expected to throw
			// NullPointerException.
			Robolectric.buildActivity(CMPaymentActivity.class).create();
			fail();
		} catch (NullPointerException e) {
			// as its comment says
		}
	}

	@Test
	public void orderAnswerReachesItsCallbackOnce() {
		MainActivity game = TestGame.start(PaySdkType.LANDALIA, "46000");
		final List<String> answers = new ArrayList<String>();
		CMPaymentInfo info = new CMPaymentInfo();
		info.setPayId("017");
		info.setPayResultCMPSdkCallBack(new PayResultCMPSdkCallBack() {
			@Override
			public void onResult(int result, CMPaymentInfo cmPayInfo) {
				answers.add(result + " " + cmPayInfo.getPayId());
			}
		});
		CMPayment.getInstance().sendOrder(game, info);
		// RESULT_FIRST_USER + 1 is 2, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
		// onActivityResult takes its default branch, and the callback gets the fail value, which
		// the assertion expects as -1.
		CMPaymentActivity relay = TestGame.relayOrder(game, Activity.RESULT_FIRST_USER + 1);
		assertEquals("[-1 017]", answers.toString());
		// A second answer for the same order must not reach the callback, because onActivityResult
		// cleared the pending order before calling back.
		relay.onActivityResult(0, Activity.RESULT_OK, null);
		assertEquals(1, answers.size());
		CMPayment.getInstance().sendOrder(game, info);
		// Destroying while an order is pending drops it, so the later RESULT_OK is only logged and
		// the count stays 1.
		CMPayment.getInstance().destroyCMPSdk(game);
		TestGame.relayOrder(game, Activity.RESULT_OK);
		assertEquals(1, answers.size());
	}

	@Test
	public void exitAsksAndReportsBothAnswers() {
		MainActivity game = TestGame.start(PaySdkType.LANDALIA, "46000");
		final List<Integer> results = new ArrayList<Integer>();
		ExitCMPSdkCallBack callBack = new ExitCMPSdkCallBack() {
			@Override
			public void onResult(int result, Bundle data) {
				results.add(result);
			}
		};
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			CMPayment.getInstance().exitCMPSdk(game, callBack);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			// Idling the main looper runs the dialog's queued click handling before the next
			// dialog opens.
			shadowOf(game.getMainLooper()).idle();
		}
		// The positive button reports ExitResult_True and the negative ExitResult_Cancel, expected
		// here as -1 and 2.
		assertEquals("[-1, 2]", results.toString());
	}

	@Test
	public void moreGamesAndMusicGoThroughTheMainActivity() {
		MainActivity game = TestGame.start(PaySdkType.LANDALIA, "46000");
		CMPayment.getInstance().viewMoreGames(game);
		assertEquals("更多游戏敬请期待", ShadowToast.getTextOfLatestToast());
		// Robolectric starts in the normal ringer mode, so music starts on.
		assertTrue(CMPayment.getInstance().isMusicEnabled(game));
		game.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(CMPayment.getInstance().isMusicEnabled(game));
		Activity other = Robolectric.buildActivity(Activity.class).get();
		// A plain Activity isn't a MoreGamesProvider, so isMusicEnabled falls back to true.
		assertTrue(CMPayment.getInstance().isMusicEnabled(other));
	}

	@Test
	public void midIsTheChannelOfMmiap() {
		TestGame.start(PaySdkType.LANDALIA, "46000");
		// The expected value is what the test's mmiap channel parses to; a channel that doesn't
		// parse would give 0.
		assertEquals(1000000001, CMPayment.getInstance().getMid());
	}
}
