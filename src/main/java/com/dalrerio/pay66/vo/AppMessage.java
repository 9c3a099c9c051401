/*
 * Plain holder for a client app's identity and contact strings, with one getter and one setter per
 * field and no validation; every field is null until set.
 */
package com.dalrerio.pay66.vo;

/**
 * 客户APP信息
 *
 */
public class AppMessage {

    /**
     * The accessors are getPackgeName and setPackgeName, so anything that maps this class by
     * property name sees the spelling packgeName.
     */
    private String packgeName;

    private String appName;

    private String applicationId;

    /**
     * The four show fields are stored independently; none is derived from another or checked for
     * format.
     */
    private String showPhone;

    private String showMail;

    private String showQq;

    private String showWx;

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getPackgeName() {
        return packgeName;
    }

    public String getShowMail() {
        return showMail;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getShowQq() {
        return showQq;
    }

    public String getShowWx() {
        return showWx;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setPackgeName(String packgeName) {
        this.packgeName = packgeName;
    }

    public void setShowMail(String showMail) {
        this.showMail = showMail;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public void setShowQq(String showQq) {
        this.showQq = showQq;
    }

    public void setShowWx(String showWx) {
        this.showWx = showWx;
    }

}
