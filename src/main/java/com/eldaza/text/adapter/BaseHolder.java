/*
 * Base for row holders. inflate(parent) stores the parent's context, inflates getLayoutId()
 * unattached to the parent, then calls initViews, so subclasses look up their views there.
 * bind(data) stores the data before onBind runs. ItemViewHolder wraps itemView and registers
 * itself through setViewHolder.
 */
package com.eldaza.text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder<T> {

    protected Context context;
    public View itemView;
    protected ItemData<T> data;
    public ItemViewHolder viewHolder;

    public View getItemView() {
        return itemView;
    }

    /**
     * 初始化View
     */
    public abstract void initViews();

    public abstract void onBind(ItemData<T> data);

    public abstract int getLayoutId();


    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        initViews();
        return itemView;
    }


    public void bind(ItemData<T> data) {
        this.data = data;
        onBind(data);
    }

    public void setViewHolder(ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
