/*
 * RecyclerView that never intercepts touch events and measures its height to fit all of its
 * content.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnRecyclerView extends RecyclerView {

    public UnRecyclerView(Context context) {
        super(context);
    }

    public UnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false means this view never takes over a gesture from its children.
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST with it lets
        // the height grow to the full content height instead of the parent's limit.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
