package com.eldaza.text.event;

import com.eldaza.text.adapter.ItemData;

/**
 * It has the same single ItemData<String> field as StringObservableWrapper, but is a separate
 * type.
 */
public class StringObservableHolder {
    public ItemData<String> observable;

    public StringObservableHolder(ItemData<String> observable) {
        this.observable = observable;
    }
}
