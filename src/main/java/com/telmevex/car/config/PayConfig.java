package com.telmevex.car.config;

import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

// 计费配置
public class PayConfig {
	// 使用的计费sdk
	public static PaySdkType sdkType = PaySdkType.LANDALIA;
	// 计费点配置, "2" 和 "3" 选择对应的道具表，其它值使用默认道具表
	public static String configValue = "1";
}
