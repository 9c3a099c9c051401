/*
 * Mutable wrapper that carries one row's content plus the holder class that draws it, a tag, flags
 * and a lazily created attribute map. Setters return this, so a row can be built in one chained
 * expression and then appended with addTo. equals and hashCode compare every field, content and
 * attrs included, so two wrappers holding equal values match. ItemAdapter.removeItem finds items
 * by this equality.
 */
package com.eldaza.text.adapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据封装
 *
 */
public class ItemData<T> {

    private T content;
    private long itemId;
    private int type;
    private boolean checked;
    private boolean enabled;
    private boolean boolParam2;
    private boolean boolParam3;
    private boolean boolParam4;
    private boolean boolParam5;
    private int intParam1;
    private int intParam2;
    private String stringParam1;
    private String tag;
    /**
     * Looked up in TypeRegistry to choose the view type, so it must be registered there before the
     * adapter binds the item.
     */
    private Class<?> holderClass;
    /**
     * Stays null until the first putAttr, so getAttrs may return null.
     */
    private Map<String, Object> attrs;

    public ItemData(T content) {
        this.content = content;
    }

    public ItemData<T> setHolderClass(Class<?> holderClass) {
        this.holderClass = holderClass;
        return this;
    }

    public ItemData<T> setContent(T content) {
        this.content = content;
        return this;
    }


    public ItemData<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Creates the map on first use; a repeated key replaces the earlier value.
     */
    public ItemData<T> putAttr(String key, Object obj) {
        if (attrs == null) {
            attrs = new HashMap<>();
        }
        attrs.put(key, obj);
        return this;
    }

    public ItemData<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    public T getContent() {
        return content;
    }

    public void addTo(List<ItemData> data) {
        data.add(this);
    }

    public ItemData<T> setBoolParam2(boolean boolParam2) {
        this.boolParam2 = boolParam2;
        return this;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    /**
     * A key mapped to null counts as absent, e.g. putAttr("k", null) leaves hasAttr("k") false.
     */
    public boolean hasAttr(String key) {
        return attrs != null && attrs.get(key)!=null;
    }

    public ItemData<T> setBoolParam3(boolean boolParam3) {
        this.boolParam3 = boolParam3;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ItemData<T> setBoolParam4(boolean boolParam4) {
        this.boolParam4 = boolParam4;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBoolParam2() {
        return boolParam2;
    }

    public boolean isBoolParam3() {
        return boolParam3;
    }


    public boolean isBoolParam4() {
        return boolParam4;
    }

    public Class<?> getHolderClass() {
        return holderClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps a subclass from equaling the base
        // class, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ItemData itemData = (ItemData) o;

        if (itemId != itemData.itemId) return false;
        if (type != itemData.type) return false;
        if (checked != itemData.checked) return false;
        if (enabled != itemData.enabled) return false;
        if (boolParam2 != itemData.boolParam2) return false;
        if (boolParam3 != itemData.boolParam3) return false;
        if (boolParam4 != itemData.boolParam4) return false;
        if (boolParam5 != itemData.boolParam5) return false;
        if (intParam1 != itemData.intParam1) return false;
        if (intParam2 != itemData.intParam2) return false;
        // Content is compared with its own equals, so equality depends on what T defines.
        if (content != null ? !content.equals(itemData.content) : itemData.content != null)
            return false;
        if (stringParam1 != null ? !stringParam1.equals(itemData.stringParam1) : itemData.stringParam1 != null)
            return false;
        if (tag != null ? !tag.equals(itemData.tag) : itemData.tag != null) return false;
        if (holderClass != null ? !holderClass.equals(itemData.holderClass) : itemData.holderClass != null)
            return false;
        return !(attrs != null ? !attrs.equals(itemData.attrs) : itemData.attrs != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its halves, then mixes in each field with the
        // multiplier 31, covering the same fields as equals. Since every field takes part,
        // changing a wrapper after it is stored in a hash set or map changes its hash.
        int result = (int) (itemId ^ (itemId >>> 32));
        result = 31 * result + type;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (boolParam2 ? 1 : 0);
        result = 31 * result + (boolParam3 ? 1 : 0);
        result = 31 * result + (boolParam4 ? 1 : 0);
        result = 31 * result + (boolParam5 ? 1 : 0);
        result = 31 * result + intParam1;
        result = 31 * result + intParam2;
        result = 31 * result + (stringParam1 != null ? stringParam1.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (holderClass != null ? holderClass.hashCode() : 0);
        result = 31 * result + (attrs != null ? attrs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The enabled flag is printed under the label boolParam1.
        return "ItemData{" +
                "id=" + itemId +
                ", type=" + type +
                ", content=" + content +
                ", check=" + checked +
                ", boolParam1=" + enabled +
                ", boolParam2=" + boolParam2 +
                ", boolParam3=" + boolParam3 +
                ", boolParam4=" + boolParam4 +
                ", boolParam5=" + boolParam5 +
                ", intParam1=" + intParam1 +
                ", intParam2=" + intParam2 +
                ", stringParam1='" + stringParam1 + '\'' +
                ", tag='" + tag + '\'' +
                ", vh=" + holderClass +
                ", attrs=" + attrs +

                '}';
    }
}
