package com.eldaza.text.event;

import com.eldaza.text.adapter.ItemData;

/**
 * Pairs an ItemData<String> reference with a boolean. Neither value is checked by the constructor.
 */
public class StringObservableFlag {
    public ItemData<String> observable;
    public boolean flag;

    public StringObservableFlag(ItemData<String> observable, boolean flag) {
        this.observable = observable;
        this.flag = flag;
    }
}
