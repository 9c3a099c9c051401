/*
 * RecyclerView that shows an optional empty view whenever the adapter has no items, and fills grid
 * layout-animation parameters. setAdapter moves one shared data observer from the old adapter to
 * the new one. Every change notification then reruns updateEmptyView, and setEmptyView syncs right
 * away. With a GridLayoutManager, attachLayoutAnimationParameters supplies row and column data
 * that a GridLayoutAnimationController needs.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * May be null; updateEmptyView does nothing while it is.
     */
    View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The empty view is visible only at zero items. With no adapter, its visibility is left as it
     * was.
     */
    void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Other layout managers get the default parameters, which carry no row or column data.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters)
                    params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            GridLayoutManager layoutManager = ((GridLayoutManager) getLayoutManager());
            int columns = layoutManager.getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Ceiling division: 7 items in 3 columns give 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Positions are counted from the last item, so the last row is full and any remainder
            // sits at the end of the first row. For count 6 and 3 columns, index 1 gets row 0,
            // column 1. For count 7, index 0 gets row 0, column 2, and index 1 gets row 1, column
            // 0.
            final int invertedIndex = count - 1 - index;

            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - (invertedIndex / columns + 1);
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    /**
     * Shared by every adapter this view is given, so it must be unregistered before the adapter
     * changes.
     */
    final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            super.onItemRangeChanged(start, count);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int start, int count, int itemCount) {
            super.onItemRangeMoved(start, count, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            super.onItemRangeChanged(start, count, payload);
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            super.onItemRangeInserted(start, count);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            super.onItemRangeRemoved(start, count);
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the old adapter from updating this view's empty state after it
        // is replaced.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
