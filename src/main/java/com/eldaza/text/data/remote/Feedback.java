/*
 * A Bmob data object holding one feedback report: who sent it (userId, email), from what (device,
 * version, osVersion), what it says (type, content), links to an attached image and log, and a
 * fixed flag. The class has only fields and plain accessors, so the inherited BmobObject does the
 * storing and loading. @Keep stops code shrinking from removing or renaming the class and its
 * fields.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobObject;

/**
 * @description Feedback
 */
@Keep
public class Feedback extends BmobObject {

    private String userId;
    private String device;
    private String version;
    /**
     * type is a free int, and nothing in this class limits its range.
     */
    private int type;
    private String content;
    private String imageUrl;
    private boolean fixed;
    /**
     * osVersion is a String here, while TextSyncInfo stores its osVersion as an int.
     */
    private String osVersion;
    private String email;
    private String logUrl;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }
}
