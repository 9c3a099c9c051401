/*
 * Carries a pre-created order from the server together with a payload for each channel. alipayMsg
 * is the string AlipayOrderListener hands to AlipayTask, and wxpayMsg is the object
 * WxpayOrderListener puts into an intent extra. Implementing Serializable lets it travel that way,
 * and every field must itself be serializable for that to succeed.
 */
package com.dalrerio.pay66.vo;

import java.io.Serializable;
import java.util.Date;

public class OrderPreMessage implements Serializable {

	private String goodsName;

	private String goodsDesc;

	private String outTradeNo;

	private String orderId;

	private int consume;

	private String payType;

	private String alipayMsg;

	private WxpayMsg wxpayMsg;

	private Date createTime;

	/**
	 * Leaves every field at its default: null references and consume 0.
	 */
	public OrderPreMessage() {
		super();
	}

	/**
	 * Sets only orderId, consume and payType; the goods fields, trade number, both payloads and
	 * createTime stay null.
	 */
	public OrderPreMessage(String orderId, int consume, String payType) {
		super();
		this.orderId = orderId;
		this.consume = consume;
		this.payType = payType;
	}

	public String getAlipayMsg() {
		return alipayMsg;
	}

	public int getConsume() {
		return consume;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getPayType() {
		return payType;
	}

	public WxpayMsg getWxpayMsg() {
		return wxpayMsg;
	}

	public void setAlipayMsg(String alipayMsg) {
		this.alipayMsg = alipayMsg;
	}

	public void setConsume(int consume) {
		this.consume = consume;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setWxpayMsg(WxpayMsg wxpayMsg) {
		this.wxpayMsg = wxpayMsg;
	}

}
