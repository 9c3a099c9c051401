/*
 * Pairs a string ItemData with a checked boolean; the constructor sets both public fields, and
 * both stay publicly writable.
 */
package com.eldaza.text.event;

import com.eldaza.text.adapter.ItemData;

public class StringObservableFlag {
    public ItemData<String> item;
    public boolean checked;

    public StringObservableFlag(ItemData<String> item, boolean checked) {
        this.item = item;
        this.checked = checked;
    }
}
