/*
 * Serializable, cloneable data holder for one tag row, which TagDao maps to the TAG table.
 * Accessors read and write fields unchanged, and Gson's Expose marks include every instance field
 * except id.
 */
package com.eldaza.text.data.local;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Tag implements Serializable, Cloneable {

    /**
     * A fixed value stops the serialization id from being derived from the class shape, so adding
     * fields does not by itself make earlier serialized Tags unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until TagDao stores the inserted row id; with no Expose mark it is left out of
     * Expose-only Gson output.
     */
    private Long id;
    @com.google.gson.annotations.Expose
    private String name;
    @com.google.gson.annotations.Expose
    private long createTime;
    @com.google.gson.annotations.Expose
    private long updateTime;
    @com.google.gson.annotations.Expose
    private boolean deleted;
    @com.google.gson.annotations.Expose
    private String uuid;
    @com.google.gson.annotations.Expose
    private boolean isSynced;
    @com.google.gson.annotations.Expose
    private int order;
    @com.google.gson.annotations.Expose
    private boolean lock;

    public Tag() {
    }

    public Tag(Long id, String name, long createTime, long updateTime, boolean deleted, String uuid, boolean isSynced, int order, boolean lock) {
        this.id = id;
        this.name = name;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleted = deleted;
        this.uuid = uuid;
        this.isSynced = isSynced;
        this.order = order;
        this.lock = lock;
    }

    /**
     * Object.clone copies each field; the only reference fields are Long and String, which are
     * immutable, so the copy can be changed without affecting the original.
     */
    @Override
    public Tag clone() throws CloneNotSupportedException {
        return (Tag) super.clone();
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsSynced() {
        return this.isSynced;
    }

    /**
     * Boolean accessors use a get prefix; these are the names TagDao calls when binding and
     * reading rows.
     */
    public boolean getLock() {
        return this.lock;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
