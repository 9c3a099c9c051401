/*
 * Static entry points of the payment SDK. init stores the app context in PubInfo and checks the
 * app key with the server. The order calls each wrap an OrderPreRequest in RequestParams for one
 * REST path and run it on a new RequestTask that reports to the given listener. init must run
 * first, because createOrder, prePay and queryOrder read PubInfo.context and its package name. pay
 * does no network work: it saves the listener and starts PayActivity, where the prepay query and
 * the actual payment happen.
 */
package com.dalrerio.pay66;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.a.RequestParams;
import com.dalrerio.pay66.a.RequestTask;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.listener.InitListener;
import com.dalrerio.pay66.utils.PayType;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.OrderPreRequest;

public class Pay66 {
	private static final String TAG = "Pay66";

	/**
	 * 创建订单
	 * 
	 * @param consume
	 *            支付金额
	 * @param goodsName
	 *            名称
	 * @param goodsDesc
	 *            desc
	 */
	public static void createOrder(int consume, String goodsName,
			String goodsDesc, CommonListener listener) {
		OrderPreRequest orderRequest = new OrderPreRequest();
		orderRequest.setConsume(consume);
		orderRequest.setGoodsName(goodsName);
		orderRequest.setGoodsDesc(goodsDesc);
		// The app's package name is the third RequestParams argument here, as in prePay and
		// queryOrder; init passes null in that place.
		RequestParams params = new RequestParams(PubInfo.context,
				"/restful/order/createOrder", PubInfo.context
						.getApplicationInfo().packageName, orderRequest);
		new RequestTask(listener).execute(params);
	}

	/**
	 * CheckAPP
	 * 
	 * @param appKey
	 *            需申请
	 * @param context
	 *            给context赋值
	 */
	public static void init(String appKey, Context context) {
		PubInfo.context = context;
		RequestParams params = new RequestParams(context,
				"/restful/app/checkAPP", null, null);
		// The key is written into params.data after construction, because the constructor got null
		// for both the package name and the payload.
		params.data.applicationId = appKey;
		InitListener listener=new InitListener();
		new RequestTask(listener).execute(params);
	}

	/**
	 * 查看是否sdk需要升级
	 * 
	 * @param sdkVersion
	 *            sdk版本
	 * @return true=需升级；false=可使用当前版本；
	 */
	public static boolean isAppNeedUpdate(int sdkVersion) {
		// Versions below 7 need an update: 6 gives true, 7 gives false.
		return sdkVersion < 7;
	}

	/**
	 * 发起支付
	 * 
	 * @param activity
	 *            需要传入activity对象
	 * @param orderId
	 *            订单id
	 * @param consume
	 *            支付金额
	 * @param payType
	 *            支付方式 参照PayType
	 * @param listener
	 *            支付监听
	 */
	public static void pay(Activity activity, String orderId, int consume,
			String payType, CommonListener listener) {
		// Only the names of PayType.WxPay and PayType.AliPay are accepted, and only with a
		// non-null listener; a bad type with a listener yields API_PARAM_PAYTYPE_NOT, and a null
		// listener makes the call return without effect.
		if (payType != null
				&& (payType.equals(PayType.WxPay.name()) || payType
						.equals(PayType.AliPay.name())) && listener != null) {
			// Kept in PubInfo because PayActivity and its listeners report results through
			// PubInfo.getPayListener rather than receiving the listener in the intent.
			PubInfo.setPayListener(listener);
			Intent intent = new Intent(activity, PayActivity.class);
			// These extra keys must match what PayActivity.onCreate reads; consume falls back to 0
			// there if missing.
			intent.putExtra("payType", payType);
			intent.putExtra("consume", consume);
			intent.putExtra("orderId", orderId);
			activity.startActivity(intent);
		} else if (listener != null) {
			listener.onError(
					ErrorCode.API_PARAM_PAYTYPE_NOT.code,
					ErrorCode.API_PARAM_PAYTYPE_NOT.message);
		}
	}

	/**
	 * 预支付详情
	 * 
	 * @param orderId
	 *            订单id
	 */
	public static RequestTask prePay(String orderId, CommonListener listener, Context context) {
		OrderPreRequest orderRequest = new OrderPreRequest();
		orderRequest.setOrderId(orderId);
		// The request still uses PubInfo.context; the context argument only goes to the
		// RequestTask, which is returned so PayActivity can dismiss its dialog in onDestroy.
		RequestParams params = new RequestParams(PubInfo.context,
				"/restful/order/prePayOrder", PubInfo.context
						.getApplicationInfo().packageName, orderRequest);
		RequestTask task = new RequestTask(listener,context);
		task.execute(params);
		return task;
	}

	/**
	 * 查询订单详单
	 * 
	 * @param orderId
	 *            订单id
	 */
	public static void queryOrder(String orderId, CommonListener listener) {
		OrderPreRequest orderRequest = new OrderPreRequest();
		orderRequest.setOrderId(orderId);
		RequestParams params = new RequestParams(PubInfo.context,
				"/restful/order/queryOrderInfo", PubInfo.context
						.getApplicationInfo().packageName, orderRequest);
		new RequestTask(listener).execute(params);
	}

}
