/*
 * A Bmob data object recording one payment: the payer (userId, device, version), the order id, an
 * int type, the amount, and the pay and end times. It has only fields and plain accessors. No
 * check here ties payEndTime to payTime or amount to type. @Keep keeps the class and its field
 * names through code shrinking.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobObject;

@Keep
public class PayInfo extends BmobObject {

    private String userId;
    private String device;
    private String orderId;
    private String version;

    private int type;

    private double amount; //金额

    /**
     * payTime and payEndTime are plain longs with no unit fixed in this class. Both are 0 on a new
     * object until a caller sets them.
     */
    private long payTime; // 支付时间
    private long payEndTime; // 过期时间

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
