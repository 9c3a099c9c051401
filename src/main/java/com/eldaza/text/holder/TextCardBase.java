/*
 * DiffCallback treats items whose holder directly extends this class as text items.
 */
package com.eldaza.text.holder;

import com.eldaza.text.adapter.BaseHolder;

public abstract class TextCardBase<T> extends BaseHolder<T> {
}
