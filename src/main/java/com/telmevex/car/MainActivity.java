/*
 * Hooks the game's single activity into the pay layer and the statistics calls. onCreate first
 * builds the PayProcessor singleton, which the following getInstance calls read. It then gives the
 * singleton the goods table that ShopCatalog picks, a name provider and a success listener that
 * records each paid item as an event. Lifecycle calls go to CMPayment and back presses to
 * PayProcessor. As the MoreGamesProvider, this activity answers CMPayment's more-games and music
 * queries.
 */
package com.telmevex.car;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.landalia.morepay.CMPayment;
import com.landalia.morepay.MoreGamesProvider;
import com.telmevex.car.play.shop.ShopCatalog;
import com.telmevex.thirdparty.pay.DefaultPaySdkFactory;
import com.telmevex.thirdparty.pay.ExitCallback;
import com.telmevex.thirdparty.pay.PayItem;
import com.telmevex.thirdparty.pay.PayNameProvider;
import com.telmevex.thirdparty.pay.PayProcessor;
import com.telmevex.thirdparty.pay.PaySuccessListener;
import com.telmevex.thirdparty.pay.PayUiCallback;

import java.util.HashMap;
import java.util.UUID;

// 游戏主Activity：启动计费、道具表和统计
public class MainActivity extends Activity implements MoreGamesProvider {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayProcessor.createSingleton(this, new DefaultPaySdkFactory(), new PayUiCallback() {
			@Override
			public void onPayStarted() {
				Log.i("pay", "onPayStarted");
			}

			@Override
			public void onPayFinished() {
				Log.i("pay", "onPayFinished");
			}
		});
		PayProcessor pay = PayProcessor.getInstance();
		pay.setGoods(ShopCatalog.create(this));
		pay.setNameProvider(new PayNameProvider() {
			@Override
			public String nameFor(PayItem item) {
				return item.name;
			}
		});
		pay.setSuccessListener(new PaySuccessListener() {
			@Override
			public void onItemPaid(String itemName, PayItem item) {
				// 统计计费情况，价格以元为单位
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemName", itemName);
				map.put("count", 1);
				// discount is divided by 100.0 into a double; for example, discount 600 records
				// price and total as 6.0. With count fixed at 1, total always equals price.
				map.put("price", item.discount / 100.0);
				map.put("total", item.discount / 100.0);
				// Each event gets a fresh random UUID as its order id, so two payments of the same
				// item are still separate orders.
				CMPayment.getInstance().onEvent(MainActivity.this, UUID.randomUUID().toString(), map);
			}
		});
		CMPayment.getInstance().onActivate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CMPayment.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CMPayment.getInstance().onPause(this);
	}

	@Override
	public void onBackPressed() {
		PayProcessor.getInstance().exit(new ExitCallback() {
			@Override
			public void onExit() {
				// The activity finishes only when the pay layer calls onExit; until then, back
				// does nothing more.
				finish();
			}
		});
	}

	@Override
	public void viewMoreGames(Activity activity) {
		Toast.makeText(activity, "更多游戏敬请期待", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean isMusicEnabled(Activity activity) {
		AudioManager audio = (AudioManager) activity.getSystemService(AUDIO_SERVICE);
		// Music counts as on only in normal ringer mode; silent and vibrate both turn it off.
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
}
