/*
 * Order fields that RequestTask writes into a request's param by field name, so renaming a field
 * changes the key that is sent.
 */
package com.dalrerio.pay66.vo;

/**
 * 订单请求参数：RequestTask把每个字段按字段名写进请求的param
 *
 */
public class OrderPreRequest {

	private String orderId;

	private int consume;

	private String goodsName;

	private String goodsDesc;

	private String payType;

	public void setConsume(int consume) {
		this.consume = consume;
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

	public void setPayType(String payType) {
		this.payType = payType;
	}

}
