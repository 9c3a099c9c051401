/*
 * Plain data holder for one widget record, made of a database id, a uuid and an appWidgetId, which
 * AppWidgetDao reads and writes; Gson's Expose marks include only uuid and appWidgetId.
 */
package com.eldaza.text.data.local;

import android.support.annotation.Keep;

@Keep
public class AppWidget {

    /**
     * Has no Expose, so Gson set to require Expose leaves it out; AppWidgetDao fills it in after
     * an insert.
     */
    private Long id;
    @com.google.gson.annotations.Expose
    private String uuid;
    @com.google.gson.annotations.Expose
    private int appWidgetId;

    public AppWidget() {

    }

    public AppWidget(Long id, String uuid, int appWidgetId) {
        this.id = id;
        this.uuid = uuid;
        this.appWidgetId = appWidgetId;
    }

    public int getAppWidgetId() {
        return this.appWidgetId;
    }

    public Long getId() {
        return this.id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
