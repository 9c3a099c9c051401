/*
 * A plain holder for a userId, tags and a json string, and not a Bmob object. Each field carries
 * Gson's @Expose, so a Gson built to skip unexposed fields still reads and writes all three.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

/**
 * @description Source
 */
@Keep
public class RemoteSource {
    @Expose
    private String userId;
    @Expose
    private String tags;

    @Expose
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
