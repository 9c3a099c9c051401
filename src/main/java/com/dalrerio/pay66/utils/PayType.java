package com.dalrerio.pay66.utils;

/**
 * <b>包名称</b>：com.dalrerio.pay66.utils<br/>
 * <b>类名称</b>：PayType<br/>
 * <b>类描述</b>：支付方式，Pay66.pay传入name()<br/>
 */
public enum PayType {
	/**
	 * name() is passed on, so the strings sent are exactly "AliPay" and "WxPay"; renaming a
	 * constant changes them.
	 */
	AliPay, WxPay
}
