/*
 * Wraps one string ItemData, given at construction, in a public mutable field.
 */
package com.eldaza.text.event;

import com.eldaza.text.adapter.ItemData;

public class StringObservableWrapper {
    public ItemData<String> item;

    public StringObservableWrapper(ItemData<String> item) {
        this.item = item;
    }
}
