/*
 * Answers each JSON request body from memory instead of over a network: connectHttp reads "method"
 * and "param", and every method except checkAPP and createOrder first looks up the order by
 * param's orderId. Replies use a status/code/msg/data envelope. Unknown methods and malformed
 * bodies give API_PARAM_NOT_CONFORM. All calls lock the shared static order map. payOrder records
 * payTime only while paidForTest is set, so otherwise an order stays unpaid.
 */
package com.dalrerio.pay66;

import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.utils.DateUtils;
import com.dalrerio.pay66.utils.PayType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for pay66's native transport to its payment server (the address in
 * a/RequestParams.java, which nothing calls). It answers each request the SDK sends as that server
 * would, from orders kept in memory: checkAPP, createOrder, prePayOrder, payOrder, queryOrderInfo.
 * A created order is never paid. Only a test's own call of setPaidForTest(true) makes a started
 * payment succeed; no main code calls it.
 */
public class HttpMethodNDK {

	private static final Map<String, JSONObject> orders = new HashMap<>();
	private static int orderCount;
	private static volatile boolean paidForTest;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static boolean isPaidForTest() {
		return paidForTest;
	}

	public String connectHttp(String body) {
		synchronized (orders) {
			try {
				JSONObject request = new JSONObject(body);
				String method = request.optString("method");
				JSONObject param = request.optJSONObject("param");
				if ("/restful/app/checkAPP".equals(method)) {
					return answer(new JSONObject().put("applicationId", request.getString("applicationId")));
				} else if ("/restful/order/createOrder".equals(method)) {
					return createOrder(param);
				}
				JSONObject order = orders.get(param.optString("orderId"));
				if (order == null) {
					return error(ErrorCode.API_ORDERID_ERROR);
				} else if ("/restful/order/prePayOrder".equals(method)) {
					return order.has("payTime") ? error(ErrorCode.API_PAY_SUCCESS) : answer(order);
				} else if ("/restful/order/payOrder".equals(method)) {
					return payOrder(order, param);
				} else if ("/restful/order/queryOrderInfo".equals(method)) {
					return answer(new JSONObject().put("orderId", order.get("orderId"))
							.put("outTradeNo", order.opt("outTradeNo")).put("goodsName", order.get("goodsName"))
							.put("payConsume", order.get("consume")).put("totalConsume", order.get("consume"))
							.put("createTime", order.get("createTime")).put("payTime", order.opt("payTime"))
							.put("payType", order.opt("payType"))
							.put("payStatus", order.has("payTime") ? "PAID" : "NOTPAY"));
				}
				return error(ErrorCode.API_PARAM_NOT_CONFORM);
			} catch (JSONException | NullPointerException e) {
				return error(ErrorCode.API_PARAM_NOT_CONFORM);
			}
		}
	}

	private String createOrder(JSONObject param) throws JSONException {
		if (param.optInt("consume") <= 0) {
			return error(ErrorCode.API_PARAM_CONSUME_NOT);
		}
		JSONObject order = new JSONObject().put("orderId", "66" + System.currentTimeMillis() + (++orderCount))
				.put("consume", param.getInt("consume")).put("goodsName", param.opt("goodsName"))
				.put("goodsDesc", param.opt("goodsDesc")).put("createTime", DateUtils.getNowDateTime());
		orders.put(order.getString("orderId"), order);
		return answer(order);
	}

	private String payOrder(JSONObject order, JSONObject param) throws JSONException {
		String payType = param.optString("payType");
		if (order.has("payTime")) {
			return error(ErrorCode.API_PAY_PAYED);
		} else if (param.optInt("consume") != order.getInt("consume")) {
			return error(ErrorCode.API_PAY_CONSUME_CHANGED);
		} else if (!PayType.AliPay.name().equals(payType) && !PayType.WxPay.name().equals(payType)) {
			return error(ErrorCode.API_PARAM_PAYTYPE_NOT);
		}
		String outTradeNo = order.getString("orderId") + "-" + System.currentTimeMillis();
		order.put("payType", payType).put("outTradeNo", outTradeNo);
		JSONObject data = new JSONObject(order.toString());
		if (PayType.AliPay.name().equals(payType)) {
			data.put("alipayMsg", "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + order.opt("goodsName")
					+ "\"&total_fee=\"" + order.getInt("consume") / 100.0 + "\"");
		} else {
			data.put("wxpayMsg", new JSONObject().put("prepayId", outTradeNo).put("packageValue", "Sign=WXPay")
					.put("nonceStr", Long.toHexString(System.nanoTime()))
					.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000)));
		}
		if (paidForTest) {
			order.put("payTime", DateUtils.getNowDateTime());
		}
		return answer(data);
	}

	private static String answer(JSONObject data) throws JSONException {
		return new JSONObject().put("status", true).put("code", 0).put("msg", "成功").put("data", data).toString();
	}

	private static String error(ErrorCode errorCode) {
		try {
			return new JSONObject().put("status", false).put("code", errorCode.code)
					.put("msg", errorCode.message).toString();
		} catch (JSONException e) {
			return null;
		}
	}

}
