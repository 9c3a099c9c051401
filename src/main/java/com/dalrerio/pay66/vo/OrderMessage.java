/*
 * Mutable record of one customer order, holding goods, amounts, times, pay type and status behind
 * plain getters and setters. Unlike OrderPreMessage it does not implement Serializable, so it
 * cannot be put into a Bundle with putSerializable.
 */
package com.dalrerio.pay66.vo;

import java.util.Date;

/**
 * 客户订单
 *
 */
public class OrderMessage {

    private String orderId;

    private String outTradeNo;

    private String goodsName;

    private String goodsObject;

    /**
     * payConsume and totalConsume are ints that default to 0, so an unset amount reads as zero
     * rather than absent; the two are set independently.
     */
    private int payConsume;

    private int totalConsume;

    /**
     * Both Date fields start null. Getters and setters pass the Date object itself, so changing a
     * returned Date changes this order's value.
     */
    private Date createTime;

    private Date payTime;

    /**
     * payType and payStatus are free strings with no allowed-value check.
     */
    private String payType;

    private String payStatus;

    public Date getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsObject() {
        return goodsObject;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getPayConsume() {
        return payConsume;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public Date getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public int getTotalConsume() {
        return totalConsume;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsObject(String goodsObject) {
        this.goodsObject = goodsObject;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayConsume(int payConsume) {
        this.payConsume = payConsume;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTotalConsume(int totalConsume) {
        this.totalConsume = totalConsume;
    }

}
