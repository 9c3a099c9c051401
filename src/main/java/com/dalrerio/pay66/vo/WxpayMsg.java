/*
 * Holds WeChat Pay parameters; the whole object goes to com.dalrerio.pay66safe under "wxpayMsg".
 * It has setters only. Being Serializable, it travels as one value, and with no serialVersionUID
 * declared, changing its fields changes its serialized identity.
 */
package com.dalrerio.pay66.vo;

import java.io.Serializable;

/**
 * 微信支付参数：整个对象以"wxpayMsg"交给com.dalrerio.pay66safe
 *
 */
public class WxpayMsg implements Serializable {

	private String appId;

	private String partnerId;

	private String prepayId;

	private String packageValue;

	private String nonceStr;

	private String timeStamp;

	private String sign;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
