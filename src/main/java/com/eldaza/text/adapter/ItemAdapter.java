/*
 * Adapter that shows a list of ItemData rows, each drawn by the BaseHolder subclass the item
 * names, plus an optional trailing load-more footer. getItemViewType maps an item's holder class
 * to an index through the TypeRegistry. onCreateViewHolder turns that index back into a class and
 * builds it by reflection, and bindHolder hands the item, or a LoadState item for the footer, to
 * the wrapped holder. hasMore decides whether the footer is counted and loadState what it shows;
 * callers change the list through setItems or addItem, then call one of the notify helpers.
 */
package com.eldaza.text.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private List<ItemData> items = new ArrayList<>();
    private boolean loading;
    private LoadMoreHolder.LoadState loadState = LoadMoreHolder.LoadState.LOADING;
    private boolean hasMore = true;

    private TypeRegistry typePool;

    public ItemAdapter(TypeRegistry typePool) {
        this.typePool = typePool;
    }


    @Override
    public int getItemCount() {
        if (hasMore) {
            // The footer row is counted only when there is at least one item, e.g. 5 items give 6
            // rows and 0 items give 0.
            return items.size()==0 ? 0 : items.size() + 1;
        }
        return items.size();
    }


    public ItemViewHolder createHolder(ViewGroup parent, int index) {
        BaseHolder holder;
        // View type -1 is the footer; each request gets a holder of its own, as the other types do.
        if (index == -1) {
            holder = new LoadMoreHolder();
        } else {
            // Holder classes need a public no-argument constructor; each reflection failure is
            // printed and rethrown as a RuntimeException.
            Class<?> clazz = typePool.getIndexToClass().get(index);
            try {
                Constructor ctor = clazz.getConstructor();
                holder = (BaseHolder) ctor.newInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                throw new RuntimeException("baseVH init fail");
            } catch (InstantiationException e) {
                e.printStackTrace();
                throw new RuntimeException("baseVH init fail");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new RuntimeException("baseVH init fail");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                throw new RuntimeException("baseVH init fail");
            }
        }

        // Inflating must come before wrapping, since ItemViewHolder passes getItemView() to the
        // RecyclerView.ViewHolder constructor.
        holder.inflate(parent);
        return new ItemViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ItemViewHolder) viewHolder, i);
    }

    /**
     * Adds without notifying, so the caller must call refresh or another notify method afterwards.
     */
    public void addItem(ItemData item) {
        items.add(item);
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(ItemViewHolder viewHolder, int position) {
        // The footer is recognised by its holder's class and bound to a fresh ItemData carrying
        // the current loadState.
        if (!(viewHolder.getHolder() instanceof LoadMoreHolder)) {
            viewHolder.bind(items.get(position));

        } else {
            viewHolder.bind(ItemDataFactory.create(loadState));
        }

    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in this
     * adapter.
     */
    public void setItems(List<ItemData> items) {
        this.items = items;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMore) {
            // With hasMore, the position just after the last item is the footer, e.g. 3 items put
            // it at position 3.
            if (position == items.size()) {
                return -1;
            } else {
                // Unboxing throws a NullPointerException if the item's holder class was never
                // added to the registry.
                return typePool.getClassToIndex().get(items.get(position).getHolderClass());
            }
        } else {
            return typePool.getClassToIndex().get(items.get(position).getHolderClass());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Does nothing without a footer; otherwise it rebinds only the footer row, at position
     * items.size(), to the END state.
     */
    public void showEnd() {
        if (hasMore) {
            loading = false;
            loadState = LoadMoreHolder.LoadState.END;
            notifyItemChanged(items.size());
        }
    }

    public void removeItem(ItemData item) {
        // indexOf relies on ItemData.equals, so the first equal item is removed, which need not be
        // the same instance.
        int index = items.indexOf(item);
        items.remove(index);
        notifyItemRemoved(index);
    }

    public List<ItemData> getItems() {
        return items;
    }

    public int getCount() {
        return getItemCount();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshAt(int position) {
        notifyItemChanged(position);
    }

    /**
     * Shows the current, empty, item list, so the recycler view's empty view appears.
     */
    public void showEmpty() {
        notifyDataSetChanged();
    }

    /**
     * Ends a load: every row is rebound to the items set before.
     */
    public void finishLoading() {
        loading = false;
        notifyDataSetChanged();
    }
}
