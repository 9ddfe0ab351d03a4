/*
 * Fills the `items` map inherited from `GoodsTable` with `PayItem` records keyed by integers: coin
 * packs, props, car upgrades, race extras, gift packs, direct car purchases and extra prop slots.
 * Keys are written out of order and with gaps, so callers must look entries up by key, not by
 * position.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.GoodsTable;
import com.telmevex.thirdparty.pay.PayItem;

class ItemCatalog2 extends GoodsTable {

	/**
	 * Each put replaces any earlier entry under the same key, so a repeated key would keep only
	 * its last `PayItem`.
	 */
	@Override
	protected void loadItems() {
		// 购买金币
		items.put(20, new PayItem("购买100万金币", "004", 5001, -1, 100, 1, 1000000, "购买100万游戏金币", -1));
		// In each coin pack the seventh argument equals the coin amount named in the label, here
		// 2300000 for the 230万 pack.
		items.put(21, new PayItem("购买230万金币", "005", 5001, -1, 200, 1, 2300000, "购买230万游戏金币", -1));
		items.put(22, new PayItem("购买580万金币", "006", 5001, -1, 500, 1, 5800000, "购买580万游戏金币", -1));
		items.put(23, new PayItem("购买1100万金币", "007", 5001, -1, 1000, 1, 11000000, "购买1100万游戏金币", -1));
		items.put(24, new PayItem("购买1700万金币", "008", 5001, -1, 1500, 1, 17000000, "购买1700万游戏金币", -1));
		items.put(25, new PayItem("购买3500万金币", "009", 5001, -1, 3000, 1, 35000000, "购买3500万游戏金币", -1));

		// 道具
		items.put(1, new PayItem("流星飞弹", "001", 5001, -1, 100, 5, 0, "流星飞弹，追踪索敌，2元5枚！", -1));
		// Keys 1 to 4 share code "001", and the sixth argument matches the count in each text: 5
		// here and 6 for key 4.
		items.put(2, new PayItem("霹雳暴雷", "001", 5001, -1, 100, 5, 0, "霹雳暴雷，阻敌利器，2元5枚！", -1));
		items.put(4, new PayItem("雷霆极速", "001", 5001, -1, 100, 6, 0, "风驰电掣，雷霆极速，2元6枚！", -1));
		items.put(3, new PayItem("钢铁壁垒", "001", 5001, -1, 100, 5, 0, "钢铁壁垒，逢凶化吉，2元5枚！", -1));
		items.put(5, new PayItem("雷霆万钧", "002", 5001, -1, 200, 1, 0, "雷霆万钧，绝世杀器，2元1枚！", -1));

		// Key 86 reuses code "013", which the upgrades and gift packs below also use.
		items.put(86, new PayItem("夺车礼包", "013", 5001, -1, 500, 1, 0, "夺车礼包，6元1次", -1));

		// 车辆强化
		items.put(14, new PayItem("强化: 大黄蜂", "013", 5001, -1, 500, 1, 0, "全方位强化急先锋，极限超越， 永久有效，仅需5元！", -1));
		// Upgrades pair code "013" with 500 and code "014" with 1000 in the fifth argument.
		items.put(15, new PayItem("强化: 兰博基尼", "014", 5001, -1, 1000, 1, 0, "全方位强化黑铁金刚，极限超越， 永久有效，仅需10元！", -1));
		items.put(16, new PayItem("强化: 宝马", "013", 5001, -1, 500, 1, 0, "全方位强化红火焰，极限超越， 永久有效，仅需5元！", -1));
		items.put(17, new PayItem("强化: 布加迪威龙", "014", 5001, -1, 1000, 1, 0, "全方位强化魅影，极限超越， 永久有效，仅需10元！", -1));

		// 黄金赛
		items.put(9, new PayItem("黄金赛道具：加速", "015", 5001, -1, 200, 1, 0, "越快钱越多！提升你的爱车速度！仅需2元！", -1));
		items.put(7, new PayItem("黄金赛道具：加时", "015", 5001, -1, 200, 1, 0, "续光阴！让你拥有两倍的比赛时间！仅需2元！", -1));
		items.put(10, new PayItem("黄金赛道具：双倍", "015", 5001, -1, 200, 1, 0, "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！", -1));
		items.put(8, new PayItem("黄金赛道具：吸金", "015", 5001, -1, 200, 1, 0, "所见即所得！自动拾取你所看见的全部金币！仅需2元！", -1));
		items.put(6, new PayItem("黄金赛门票", "015", 5001, -1, 200, 1, 0, "时间未到，花费2元即可直接进入！", -1));

		// 奖杯
		items.put(56, new PayItem("奖杯", "012", 5001, -1, 500, 10, 0, "5元10个奖杯", -1));

		// 激活游戏
		items.put(67, new PayItem("激活游戏", "017", 5001, -1, 500, 1, 0, "支持正版，激活游戏", -1));
		
		// 新手礼包
		items.put(70, new PayItem("新手礼包", "016", 5001, -1, 10, 1, 0, "价格便宜量又足", -1));
		// 超值礼包
		items.put(80, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		// Keys 80 to 85 hold identical values, so each of these keys returns the same item data.
		items.put(81, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(82, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(83, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(84, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		items.put(85, new PayItem("超值礼包", "013", 5001, -1, 500, 1, 0, "价格便宜量又足", -1));
		
		// 金币不足时直接购买兰博基尼
		items.put(11, new PayItem("兰博基尼", "007", 5000, 10080000, 1000, 1, 0, "购买黑铁金刚需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？", -1));
		// 金币不足时直接购买宝马
		items.put(12, new PayItem("宝马", "013", 5000, 6080000, 500, 1, 0, "购买红火焰z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？", -1));
		// 金币不足时直接购买布加迪
		items.put(13, new PayItem("布加迪威龙", "009", 5000, 30880000, 3000, 1, 0, "购买魅影需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？", -1));
		// 道具槽
		items.put(18, new PayItem("道具槽4", "010", 5001, 300000, 100, 1, 0, "可多带一种道具", -1));
		// Only the slots and the direct car purchases above set the fourth argument to something
		// other than -1, such as 500000 here.
		items.put(19, new PayItem("道具槽5", "011", 5001, 500000, 100, 1, 0, "可多带一种道具", -1));
	}

}
