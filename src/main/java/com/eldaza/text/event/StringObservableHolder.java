/*
 * Carries one string ItemData in a public field that the constructor sets and callers may
 * reassign.
 */
package com.eldaza.text.event;

import com.eldaza.text.adapter.ItemData;

public class StringObservableHolder {
    public ItemData<String> item;

    public StringObservableHolder(ItemData<String> item) {
        this.item = item;
    }
}
