package com.telmevex.thirdparty.pay;

import com.telmevex.thirdparty.pay.PayResult.Result;

// 计费结果
public class PayResponse {
	// 计费结果状态
	public Result result;
	// 计费过程中的提示信息
	public String message;
}
