package com.eldaza.text.adapter;

/**
 * 提供 item data 模板
 *
 */
public class ItemDataFactory {

    /**
     * The argument becomes the item's content; ItemAdapter passes a LoadState here.
     */
    public static <T> ItemData<T> create(T type) {
        return new ItemData<>(type);
    }

}
