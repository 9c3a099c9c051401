/*
 * RecyclerView holder that wraps a BaseHolder, uses its inflated view as the row, links itself
 * back to it and forwards bind calls to it.
 */
package com.eldaza.text.adapter;

import android.support.v7.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseHolder holder;

    public ItemViewHolder(BaseHolder holder) {
        super(holder.getItemView());
        this.holder = holder;
        holder.setViewHolder(this);
    }

    public BaseHolder getHolder() {
        return holder;
    }

    public void bind(ItemData<T> data) {
        holder.bind(data);
    }
}
