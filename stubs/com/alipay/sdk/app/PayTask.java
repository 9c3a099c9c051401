package com.alipay.sdk.app;

import android.app.Activity;

import com.dalrerio.pay66.HttpMethodNDK;

/**
 * Billing stand-in for the Alipay SDK's PayTask (not served by any registry). No payment is made:
 * pay answers Alipay's "user cancelled" result (resultStatus 6001). Only when a test has called
 * HttpMethodNDK.setPaidForTest(true) does it answer the paid result (9000).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (HttpMethodNDK.isPaidForTest()) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

}
