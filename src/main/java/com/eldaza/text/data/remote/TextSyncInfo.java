/*
 * A Bmob data object recording one sync run. It holds who ran it and on what (userId, version,
 * device, an int osVersion), how much moved (data and image sizes and counts, plus allSize), when
 * it ran (syncTime), an int type and a disable flag. It has only fields with plain accessors, so
 * every figure is whatever the caller set.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobObject;

/**
 * @description SyncInfo
 */
@Keep
public class TextSyncInfo extends BmobObject {

    private String userId;
    private String version;
    private String device;
    private int osVersion;

    /**
     * Each size and count is set on its own, and no setter derives allSize from the others. For
     * example, with dataSize 10 and imageSize 5, allSize stays 0 until setAllSize is called.
     */
    private long dataSize;
    private long dataCount;
    private long imageSize;
    private long imageCount;
    private long allSize;

    /**
     * syncTime is a long with no unit fixed here, and it is 0 on a new object.
     */
    private long syncTime; // 同步时间

    private int type; // 同步类型
    /**
     * disable is false on a new object.
     */
    private boolean disable;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getDataCount() {
        return dataCount;
    }

    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public long getImageCount() {
        return imageCount;
    }

    public void setImageCount(long imageCount) {
        this.imageCount = imageCount;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
