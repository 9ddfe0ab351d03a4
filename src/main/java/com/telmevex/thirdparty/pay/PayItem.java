/*
 * Plain data for one billing point; copy and clone duplicate it field by field.
 */
package com.telmevex.thirdparty.pay;

// 计费点信息，每个计费点的信息都包含以下信息。
public class PayItem {
	// 计费点名称
	public String name = null;
	// 计费点ID，包括Fee需要传入的id
	public String payId = null;
	// 计费点的支付类型(6003等)
	public int payType = 6003;
	// 原价
	public int price = 0;
	// 现价
	public int discount = 0;
	// 虚拟币到金额的倍数
	public int multiplier = 1;
	// 排序权值
	public int rank = 0;
	public String description = null;
	// 指定计费点顺序
	public int index = -1;
	public PayItem() {
	}
	/**
	 * The names shift here: originalPrice is stored in price and price in discount, so arguments
	 * 10 and 6 give price 10 and discount 6.
	 */
	public PayItem(
			String name,
			String payId,
			int payType,
			int originalPrice,
			int price,
			int multiplier,
			int rank,
			String desc,
			int index) {
		this.name = name;
		this.payId = payId;
		this.payType = payType;
		this.price = originalPrice;
		this.discount = price;
		this.multiplier = multiplier;
		this.rank = rank;
		this.description = desc;
		this.index = index;
	}
	/**
	 * Shallow copy of all nine fields, so the copy shares the same string objects.
	 */
	public PayItem copy() {
		PayItem item = new PayItem();
		item.name = name;
		item.payId = payId;
		item.payType = payType;
		item.price = price;
		item.discount = discount;
		item.multiplier = multiplier;
		item.rank = rank;
		item.description = description;
		item.index = index;
		return item;		
	}
	@Override
	public Object clone() {
		return copy();
	}
}
