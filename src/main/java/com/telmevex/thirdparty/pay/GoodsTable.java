/*
 * Table of PayItems keyed by index and filled by the subclass's loadItems, which the constructor
 * calls. getItem returns null for an unknown index, and doPay then throws.
 */
package com.telmevex.thirdparty.pay;

import android.util.SparseArray;

public abstract class GoodsTable {
	protected SparseArray items = new SparseArray();
	protected GoodsTable() {
		loadItems();
	}
	public final PayItem getItem(int index) {
		return (PayItem)items.get(index);
	}
	protected abstract void loadItems();
	protected final void addItem(int index, PayItem item) {
		// 初始化道具序号
		item.index = index;
		items.put(index, item);
	}
}
