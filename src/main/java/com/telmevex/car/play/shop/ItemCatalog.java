/*
 * Fills the items table inherited from GoodsTable with the shop's goods, one PayItem per integer
 * key; the keys used here are all distinct, while some second-argument codes repeat.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.GoodsTable;
import com.telmevex.thirdparty.pay.PayItem;

class ItemCatalog extends GoodsTable {
	
	/**
	 * The entries are grouped by kind (gold packs, consumables, car upgrades, gold-track items,
	 * bundles, cars and slots), but the keys do not follow that grouping.
	 */
	@Override
	protected void loadItems() {
		// For the gold packs the seventh argument is the coin count named in the title, so 100万
		// becomes 1,000,000; every other entry passes 0 there.
		items.put(20, new PayItem("购买100万金币", "004", 5001, -1, 100, 1, 1000000, "购买100万游戏金币", -1));
		items.put(21, new PayItem("购买230万金币", "005", 5001, -1, 200, 1, 2300000, "购买230万游戏金币", -1));
		items.put(22, new PayItem("购买580万金币", "006", 5001, -1, 500, 1, 5800000, "购买580万游戏金币", -1));
		items.put(23, new PayItem("购买1100万金币", "007", 5001, -1, 1000, 1, 11000000, "购买1100万游戏金币", -1));
		items.put(24, new PayItem("购买1700万金币", "008", 5001, -1, 1500, 1, 17000000, "购买1700万游戏金币", -1));
		items.put(25, new PayItem("购买3500万金币", "009", 5001, -1, 3000, 1, 35000000, "购买3500万游戏金币", -1));
		
		// The sixth argument matches the count in the description, such as 5 for 1元5枚 and 6 for
		// 1元6枚.
		items.put(1, new PayItem("流星飞弹", "021", 5001, -1, 100, 5, 0, "流星飞弹，追踪索敌，1元5枚！", -1));
		items.put(2, new PayItem("霹雳暴雷", "020", 5001, -1, 100, 5, 0, "霹雳暴雷，阻敌利器，1元5枚！", -1));
		items.put(4, new PayItem("雷霆极速", "019", 5001, -1, 100, 6, 0, "风驰电掣，雷霆极速，1元6枚！", -1));
		// Key 3 is put after key 4, so insertion order is not key order.
		items.put(3, new PayItem("钢铁壁垒", "001", 5001, -1, 100, 5, 0, "钢铁壁垒，逢凶化吉，1元5枚！", -1));
		items.put(5, new PayItem("雷霆万钧", "002", 5001, -1, 200, 1, 0, "雷霆万钧，绝世杀器，2元1枚！", -1));
		
		// Key 86 shares code "018" with the bundles under keys 80 to 85.
		items.put(86, new PayItem("夺车礼包", "018", 5001, -1, 500, 1, 0, "夺车礼包，5元1次", -1));
		
		items.put(14, new PayItem("强化: 大黄蜂", "022", 5001, -1, 300, 1, 0, "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！", -1));
		items.put(15, new PayItem("强化: 兰博基尼", "013", 5001, -1, 500, 1, 0, "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！", -1));
		items.put(16, new PayItem("强化: 宝马", "024", 5001, -1, 300, 1, 0, "全方位强化宝马，极限超越， 永久有效，仅需3元！", -1));
		// Where a description names a price in 元, the fifth argument is that price times 100, for
		// example 800 for 8元.
		items.put(17, new PayItem("强化: 布加迪威龙", "026", 5001, -1, 800, 1, 0, "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！", -1));
		
		//金币赛道道具
		items.put(9, new PayItem("黄金赛道具：加速", "030", 5001, -1, 200, 1, 0, "越快钱越多！提升你的爱车速度！仅需2元！", -1));
		items.put(7, new PayItem("黄金赛道具：加时", "029", 5001, -1, 200, 1, 0, "续光阴！让你拥有两倍的比赛时间！仅需2元！", -1));
		items.put(10, new PayItem("黄金赛道具：双倍", "028", 5001, -1, 200, 1, 0, "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！", -1));
		items.put(8, new PayItem("黄金赛道具：吸金", "027", 5001, -1, 200, 1, 0, "所见即所得！自动拾取你所看见的全部金币！仅需2元！", -1));
		items.put(6, new PayItem("黄金赛门票", "015", 5001, -1, 200, 1, 0, "时间未到，花费2元即可直接进入！", -1));
		
		items.put(56, new PayItem("奖杯", "012", 5001, -1, 500, 10, 0, "5元10个奖杯", -1));
		
		items.put(67, new PayItem("激活游戏", "017", 5001, -1, 500, 1, 0, "支持正版，激活游戏", -1));
		// At 10, this is the lowest fifth argument in the table.
		items.put(70, new PayItem("新手礼包", "016", 5001, -1, 10,   1, 0, "价格便宜量又足", -1));
		
		//超值礼包
		items.put(80, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		items.put(81, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		items.put(82, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		items.put(83, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		items.put(84, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		items.put(85, new PayItem("超值礼包", "018", 5001, -1, 500,   1, 0, "价格便宜量又足", -1));
		
		//lambo
		items.put(11, new PayItem("兰博基尼", "014", 5000, -1, 1000, 1, 0, "购买黑铁金刚需1008万金币", -1));
		//z4
		items.put(12, new PayItem("宝马", "023", 5000, -1, 600, 1, 0, "购买红火焰z4需608万金币", -1));
		// Keys 11 to 13 pass 5000 as the third argument, where all the others pass 5001.
		items.put(13, new PayItem("布加迪威龙", "025", 5000, -1, 3000, 1, 0, "购买魅影需3088万金币", -1));
		
		//2格道具
		items.put(18, new PayItem("道具槽4", "010", 5001, -1, 100, 1, 0, "可多带一种道具", -1));
		// Slot keys 18 and 19 sit just below the gold-pack keys, which start at 20.
		items.put(19, new PayItem("道具槽5", "011", 5001, -1, 100, 1, 0, "可多带一种道具", -1));
	}
}
