package com.eldaza.text.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class EmptyRecyclerView extends RecyclerView {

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

    void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().a() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters)
                    params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            GridLayoutManager layoutManager = ((GridLayoutManager) getLayoutManager());
            int columns = layoutManager.b();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            animationParams.rowsCount = count / columns;

            final int invertedIndex = count - 1 - index;

            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - (invertedIndex / columns + 1);
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    final c_2 adapterDataObserver = new c_2() {
        @Override
        public void a() {
            super.a();
            updateEmptyView();
        }

        @Override
        public void a(int start, int count) {
            super.a(start, count);
            updateEmptyView();
        }

        @Override
        public void a(int start, int count, int itemCount) {
            super.a(start, count, itemCount);
            updateEmptyView();
        }

        @Override
        public void a(int start, int count, Object payload) {
            super.a(start, count, payload);
            updateEmptyView();
        }

        @Override
        public void b(int start, int count) {
            super.b(start, count);
            updateEmptyView();
        }

        @Override
        public void c(int start, int count) {
            super.c(start, count);
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(a_2 adapter) {
        final a_2 oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.b(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.a(adapterDataObserver);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
