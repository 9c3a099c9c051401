/*
 * Converts between the payment API's request and reply formats. buildPayRequest assembles an
 * outgoing PayRequest from the stored application id, the device id, and the caller's method and
 * parameters. parseAppMessage and parseOrderPreMessage turn a reply JSON string into an
 * ApiResponse: both copy status, msg and code through applyStatusFields, then map the data object
 * field by field. Any JSONException turns the whole result into a RESPONSE_JSON error response.
 * toJsonString goes the other way, for the status fields only.
 */
package com.dalrerio.pay66.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalrerio.pay66.a.ApiResponse;
import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.a.PayRequest;
import com.dalrerio.pay66.cache.PayAppMessageShare;
import com.dalrerio.pay66.vo.AppMessage;
import com.dalrerio.pay66.vo.OrderPreMessage;
import com.dalrerio.pay66.vo.WxpayMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe : 获取ApiResponse到vo的工具
 */
public final class PayMessageUtils {

	/**
	 * 根据各种请求参数构建PayRequest对象
	 *
	 * @return 构建完成的PayRequest对象
	 */
	public static PayRequest buildPayRequest(
			final Context context,
			final String method, //接口路径
			final String packageName,//应用包名
			final Object param //订单参数
	) {
		PayRequest request = new PayRequest();
		// This is null if no app message has been saved yet, and an empty string if one was saved
		// without an id.
		request.applicationId = PayAppMessageShare.getKeyApplicationId(context);
		request.packageName = packageName;
		// sdkVersion, channel, sign and token are fixed, so every request built here carries the
		// same values for them.
		request.sdkVersion = "1";
		// getDeviceId can throw, e.g. SecurityException without phone-state permission. Any
		// exception leaves imei unset instead of failing the request.
		try {
			/** 开始获取 设备id */
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			request.imei = tm.getDeviceId();
		} catch (Exception e) {
			// ignore exception
		}

		request.sign = null;
		request.token = null;
		request.method = method;
		request.channel = 1;
		request.param = param;
		return request;
	}

	public static ApiResponse parseAppMessage(final String result) {
		ApiResponse apiResponse;
		try {
			JSONObject objResult = new JSONObject(result);
			apiResponse = new ApiResponse<AppMessage>();
			apiResponse = applyStatusFields(apiResponse, objResult);

			AppMessage data = new AppMessage();
			// data is created before the check, so a parsed result always holds an AppMessage,
			// even when the reply has no data or a data value that is not an object (optJSONObject
			// then returns null). Keys that are absent or JSON null leave the matching field
			// unset.
			if (!objResult.isNull("data")) {
				JSONObject jsonObject = objResult.optJSONObject("data");
				if (jsonObject != null) {
					if (!jsonObject.isNull("packageName")) {
						data.setPackgeName(jsonObject.getString("packageName"));
					}
					if (!jsonObject.isNull("appName")) {
						data.setAppName(jsonObject.getString("appName"));
					}
					if (!jsonObject.isNull("applicationId")) {
						data.setApplicationId(jsonObject.getString("applicationId"));
					}
					if (!jsonObject.isNull("showPhone")) {
						data.setShowPhone(jsonObject.getString("showPhone"));
					}
					if (!jsonObject.isNull("showQq")) {
						data.setShowQq(jsonObject.getString("showQq"));
					}
					if (!jsonObject.isNull("showWx")) {
						data.setShowWx(jsonObject.getString("showWx"));
					}
					if (!jsonObject.isNull("showMail")) {
						data.setShowMail(jsonObject.getString("showMail"));
					}
				}
			}
			apiResponse.data = data;
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed body discards any fields already read and returns only the RESPONSE_JSON
			// code and message. So does a wrongly typed status or code thrown up from
			// applyStatusFields.
			apiResponse = new ApiResponse(
					ErrorCode.RESPONSE_JSON.code,
					ErrorCode.RESPONSE_JSON.message
			);
		}

		return apiResponse;
	}

	public static String toJsonString(final ApiResponse apiResponse) {
		JSONObject jsonObject;
		String result = null;
		try {
			jsonObject = new JSONObject();
			// org.json removes a key put with a null value, so a null msg is left out of the
			// output. data is never written.
			jsonObject.put("msg", apiResponse.msg);
			jsonObject.put("code", apiResponse.code);
			jsonObject.put("status", apiResponse.status);
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies status, msg and code into apiResponse and returns that same object; keys that are
	 * absent or null leave the current values untouched. Android's getBoolean accepts "true" and
	 * "false" as strings, but a status of "yes" throws JSONException to the caller.
	 */
	private static ApiResponse applyStatusFields(ApiResponse apiResponse, JSONObject jsonObject)
			throws JSONException {
		if (!jsonObject.isNull("status")) {
			apiResponse.status = jsonObject.getBoolean("status");
		}
		if (!jsonObject.isNull("msg")) {
			apiResponse.msg = jsonObject.getString("msg");
		}
		if (!jsonObject.isNull("code")) {
			apiResponse.code = jsonObject.getInt("code");
		}
		return apiResponse;
	}

	public static ApiResponse parseOrderPreMessage(final String result) {
		ApiResponse apiResponse;
		try {
			JSONObject objResult = new JSONObject(result);
			apiResponse = new ApiResponse<OrderPreMessage>();
			apiResponse = applyStatusFields(apiResponse, objResult);

			// Unlike parseAppMessage, data stays unset unless the reply carries a data object.
			if (!objResult.isNull("data")) {
				JSONObject jsonObject = objResult.optJSONObject("data");
				if (jsonObject != null) {
					OrderPreMessage data = new OrderPreMessage();
					if (!jsonObject.isNull("orderId")) {
						data.setOrderId(jsonObject.getString("orderId"));
					}
					if (!jsonObject.isNull("payType")) {
						data.setPayType(jsonObject.getString("payType"));
					}
					if (!jsonObject.isNull("consume")) {
						// getInt truncates a fractional number, so a consume of 12.9 becomes 12.
						data.setConsume(jsonObject.getInt("consume"));
					}
					if (!jsonObject.isNull("outTradeNo")) {
						data.setOutTradeNo(jsonObject.getString("outTradeNo"));
					}
					if (!jsonObject.isNull("alipayMsg")) {
						data.setAlipayMsg(jsonObject.getString("alipayMsg"));
					}
					if (!jsonObject.isNull("goodsName")) {
						data.setGoodsName(jsonObject.getString("goodsName"));
					}
					if (!jsonObject.isNull("goodsDesc")) {
						data.setGoodsDesc(jsonObject.getString("goodsDesc"));
					}
					if (!jsonObject.isNull("createTime")) {
						// An unparseable createTime does not fail the response:
						// DateUtils.parseDateTime returns null, and createTime stays null.
						data.setCreateTime(DateUtils.parseDateTime(jsonObject.getString("createTime")));
					}
					if (!jsonObject.isNull("wxpayMsg")) {
						// getJSONObject throws if wxpayMsg is not an object, for example a string,
						// and that turns the whole response into the RESPONSE_JSON error.
						JSONObject wxpayObject = jsonObject.getJSONObject("wxpayMsg");
						if (wxpayObject != null) {
							WxpayMsg wp = new WxpayMsg();
							if (!wxpayObject.isNull("appId")) {
								wp.setAppId(wxpayObject.getString("appId"));
							}
							if (!wxpayObject.isNull("partnerId")) {
								wp.setPartnerId(wxpayObject.getString("partnerId"));
							}
							if (!wxpayObject.isNull("prepayId")) {
								wp.setPrepayId(wxpayObject.getString("prepayId"));
							}
							if (!wxpayObject.isNull("packageValue")) {
								wp.setPackageValue(wxpayObject.getString("packageValue"));
							}
							if (!wxpayObject.isNull("nonceStr")) {
								wp.setNonceStr(wxpayObject.getString("nonceStr"));
							}
							if (!wxpayObject.isNull("timeStamp")) {
								wp.setTimeStamp(wxpayObject.getString("timeStamp"));
							}
							if (!wxpayObject.isNull("sign")) {
								wp.setSign(wxpayObject.getString("sign"));
							}
							data.setWxpayMsg(wp);
						}
					}
					apiResponse.data = data;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			apiResponse = new ApiResponse(
					ErrorCode.RESPONSE_JSON.code,
					ErrorCode.RESPONSE_JSON.message
			);
		}

		return apiResponse;
	}
}
