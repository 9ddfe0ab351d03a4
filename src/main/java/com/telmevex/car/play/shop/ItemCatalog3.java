/*
 * Fills the inherited items table with the shop's purchasable entries. Each entry is keyed by an
 * integer item id and holds a PayItem built from a name, a code string, several numbers and a
 * display text. Overriding loadItems is the only behaviour this class adds to GoodsTable. Every
 * key is used once in this method, so no put replaces an earlier entry.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.GoodsTable;
import com.telmevex.thirdparty.pay.PayItem;

class ItemCatalog3 extends GoodsTable {

	/**
	 * Every entry passes -1 as its last argument. Outside the vehicle and slot groups, every entry
	 * also passes -1 as its fourth argument.
	 */
	@Override
	protected void loadItems() {
		// 金币
		items.put(20, new PayItem("购买100万金币", "YOUR_PAYCODE_15", 5001, -1, 100, 1, 1000000, "购买100万游戏金币", -1));
		// In this group the seventh argument matches the coin count named in the text, so 230万
		// becomes 2,300,000. The fifth argument grows with it, for example 200 against 2,300,000
		// and 3000 against 35,000,000.
		items.put(21, new PayItem("购买230万金币", "YOUR_PAYCODE_16", 5001, -1, 200, 1, 2300000, "购买230万游戏金币", -1));
		items.put(22, new PayItem("购买580万金币", "YOUR_PAYCODE_17", 5001, -1, 500, 1, 5800000, "购买580万游戏金币", -1));
		items.put(23, new PayItem("购买1100万金币", "YOUR_PAYCODE_18", 5001, -1, 1000, 1, 11000000, "购买1100万游戏金币", -1));
		items.put(24, new PayItem("购买1700万金币", "YOUR_PAYCODE_19", 5001, -1, 1500, 1, 17000000, "购买1700万游戏金币", -1));
		items.put(25, new PayItem("购买3500万金币", "YOUR_PAYCODE_20", 5001, -1, 3000, 1, 35000000, "购买3500万游戏金币", -1));
		
		// 道具
		items.put(1, new PayItem("流星飞弹", "YOUR_PAYCODE_04", 5001, -1, 100, 5, 0, "流星飞弹，追踪索敌，1元5枚！", -1));
		// The sixth argument matches the count promised in the text, as 5 for "1元5枚" with a fifth
		// argument of 100. Item 4 below gives 6 for "1元6枚".
		items.put(2, new PayItem("霹雳暴雷", "YOUR_PAYCODE_02", 5001, -1, 100, 5, 0, "霹雳暴雷，阻敌利器，1元5枚！", -1));
		items.put(4, new PayItem("雷霆极速", "YOUR_PAYCODE_01", 5001, -1, 100, 6, 0, "风驰电掣，雷霆极速，1元6枚！", -1));
		items.put(3, new PayItem("钢铁壁垒", "YOUR_PAYCODE_03", 5001, -1, 100, 5, 0, "钢铁壁垒，逢凶化吉，1元5枚！", -1));
		items.put(5, new PayItem("雷霆万钧", "YOUR_PAYCODE_05", 5001, -1, 200, 1, 0, "雷霆万钧，绝世杀器，2元1枚！", -1));
		// Item 86 shares its code string with items 80 to 85, so code strings are not unique in
		// this table. Only the integer key separates these entries.
		items.put(86, new PayItem("夺车礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "夺车礼包，5元1次", -1));
		
		// 强化
		items.put(14, new PayItem("强化: 大黄蜂", "YOUR_PAYCODE_06", 5001, -1, 300, 1, 0, "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！", -1));
		// The fifth argument follows the yuan price in the text at 100 per yuan, as 500 for 仅需5元.
		items.put(15, new PayItem("强化: 兰博基尼", "YOUR_PAYCODE_10", 5001, -1, 500, 1, 0, "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！", -1));
		items.put(16, new PayItem("强化: 宝马", "YOUR_PAYCODE_08", 5001, -1, 300, 1, 0, "全方位强化宝马，极限超越， 永久有效，仅需3元！", -1));
		items.put(17, new PayItem("强化: 布加迪威龙", "YOUR_PAYCODE_13", 5001, -1, 800, 1, 0, "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！", -1));
		
		// 黄金赛
		items.put(9, new PayItem("黄金赛道具：加速", "YOUR_PAYCODE_25", 5001, -1, 200, 1, 0, "越快钱越多！提升你的爱车速度！仅需2元！", -1));
		items.put(7, new PayItem("黄金赛道具：加时", "YOUR_PAYCODE_24", 5001, -1, 200, 1, 0, "续光阴！让你拥有两倍的比赛时间！仅需2元！", -1));
		items.put(10, new PayItem("黄金赛道具：双倍", "YOUR_PAYCODE_23", 5001, -1, 200, 1, 0, "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！", -1));
		items.put(8, new PayItem("黄金赛道具：吸金", "YOUR_PAYCODE_22", 5001, -1, 200, 1, 0, "所见即所得！自动拾取你所看见的全部金币！仅需2元！", -1));
		items.put(6, new PayItem("黄金赛门票", "YOUR_PAYCODE_21", 5001, -1, 200, 1, 0, "时间未到，花费2元即可直接进入！", -1));
		
		// A count of 10 with a fifth value of 500 matches "5元10个".
		items.put(56, new PayItem("奖杯", "YOUR_PAYCODE_14", 5001, -1, 500, 10, 0, "5元10个奖杯", -1));
		items.put(67, new PayItem("激活游戏", "YOUR_PAYCODE_30", 5001, -1, 500, 1, 0, "支持正版，激活游戏", -1));
		
		// 新手礼包，超值礼包
		items.put(70, new PayItem("新手礼包", "YOUR_PAYCODE_28", 5001, -1, 10, 1, 0, "价格便宜量又足", -1));
		// Keys 80 to 85 hold identical values under six separate ids.
		items.put(80, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(81, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(82, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(83, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(84, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(85, new PayItem("超值礼包", "YOUR_PAYCODE_29", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		
		// 车辆
		items.put(11, new PayItem("兰博基尼", "YOUR_PAYCODE_09", 5000, 10080000, 1000, 1, 0, "购买黑铁金刚需1008万金币", -1));
		// Vehicles are the only entries with 5000 as the third argument. Their fourth argument
		// equals the coin price in the text, as 6,080,000 for 608万.
		items.put(12, new PayItem("宝马", "YOUR_PAYCODE_07", 5000, 6080000, 600, 1, 0, "购买红火焰z4需608万金币", -1));
		items.put(13, new PayItem("布加迪威龙", "YOUR_PAYCODE_11", 5000, 30880000, 3000, 1, 0, "购买魅影需3088万金币", -1));
		
		// 道具槽
		items.put(18, new PayItem("道具槽4", "YOUR_PAYCODE_26", 5001, 300000, 100, 1, 0, "可多带一种道具", -1));
		// Slots keep 5001 as the third argument but also carry a non-negative fourth value,
		// 500,000 here against 300,000 for slot 4.
		items.put(19, new PayItem("道具槽5", "YOUR_PAYCODE_27", 5001, 500000, 100, 1, 0, "可多带一种道具", -1));
	}

}
