/*
 * A Bmob data object carrying payment settings: a price and description with a visibility flag, a
 * minimum version code, and a yearly price with its own flag. It has only fields and accessors, so
 * any choice made from these values rests with its callers.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobObject;

@Keep
public class TextConfig extends BmobObject {

    private double amount;
    private String payDesc; // 描述
    private boolean payVisible;
    private int minVersion;

    private double yearAmount;
    /**
     * yearVisible is set to false explicitly, the same value payVisible gets by Java's default.
     */
    private boolean yearVisible = false;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public boolean isPayVisible() {
        return payVisible;
    }

    public void setPayVisible(boolean payVisible) {
        this.payVisible = payVisible;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public boolean isYearVisible() {
        return yearVisible;
    }

    public void setYearVisible(boolean yearVisible) {
        this.yearVisible = yearVisible;
    }

    public double getYearAmount() {
        return yearAmount;
    }

    public void setYearAmount(double yearAmount) {
        this.yearAmount = yearAmount;
    }
}
