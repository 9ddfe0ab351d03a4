/*
 * Picks one of three goods tables from the pay config value read through DefaultPaySdkFactory.
 */
package com.telmevex.car.play.shop;

import android.content.Context;

import com.telmevex.thirdparty.pay.DefaultPaySdkFactory;
import com.telmevex.thirdparty.pay.GoodsTable;

public final class ShopCatalog {
	/**
	 * Creates the goods table that the pay config value names: "2" gives ItemCatalog2, "3" gives
	 * ItemCatalog3 and any other value ItemCatalog.
	 */
	public static GoodsTable create(Context context) {
		String value = DefaultPaySdkFactory.getConfigValue(context);
		// A null value fails both tests and gets the default table.
		if ("2".equals(value)) {
			return new ItemCatalog2();
		}
		if ("3".equals(value)) {
			return new ItemCatalog3();
		}
		return new ItemCatalog();
	}
}
