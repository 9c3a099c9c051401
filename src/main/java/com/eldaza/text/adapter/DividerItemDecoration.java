/*
 * Draws a drawable between the rows of a RecyclerView laid out by a LinearLayoutManager, in either
 * orientation. getItemOffsets reserves the divider's intrinsic height (vertical) or width
 * (horizontal) before each view at adapter position 1 or later. onDraw paints the divider into
 * that gap before each visible child, and can add one before the first child and one after the
 * last. Both paths read the orientation on every call, so any other layout manager makes them
 * throw IllegalStateException.
 */
package com.eldaza.text.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link android.support.v7.widget.RecyclerView.ItemDecoration}
 * that can be used as a divider between items of a
 * {@link android.support.v7.widget.LinearLayoutManager}.
 * It supports both horizontal and vertical orientations.
 *
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * When true, onDraw also paints a divider before child 0; when false its loop starts at child
     * 1.
     */
    private boolean drawFirstDivider = false;
    /**
     * When true, onDraw paints one extra divider just past the last visible child's trailing
     * margin.
     */
    private boolean drawLastDivider = false;

    /**
     * Creates a divider {@link android.support.v7.widget.RecyclerView.ItemDecoration} for a
     * {@link android.support.v7.widget.LinearLayoutManager}.
     *
     * @param divider The drawable drawn between items.
     */

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Drawable divider, boolean drawFirstDivider, boolean drawLastDivider) {
        this(divider);
        this.drawFirstDivider = drawFirstDivider;
        this.drawLastDivider = drawLastDivider;
    }

    /**
     * Reads the orientation from the current layout manager on each call, so a manager swapped in
     * later is picked up.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (divider == null) {
            super.onDraw(c, parent, state);
        } else {
            // Only the cross-axis pair is set before the loop; the other pair is recomputed for
            // each child below.
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;

            int orientation = getOrientation(parent);
            int childCount = parent.getChildCount();

            int size;
            // Vertical dividers span the parent's width inside its padding, e.g. width 400 with
            // padding 16 on each side gives left 16, right 384.
            if (orientation == LinearLayoutManager.VERTICAL) {
                size = divider.getIntrinsicHeight();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
            } else { //horizontal
                size = divider.getIntrinsicWidth();
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
            }

            // Indices count the children currently laid out, not adapter positions, so index 0 is
            // whichever row is now first on screen.
            int start = drawFirstDivider ? 0 : 1;
            for (int i = start; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // The divider fills the gap getItemOffsets leaves above the child: e.g. child
                    // top 100, topMargin 8 and intrinsic height 2 give bounds top 90, bottom 92.
                    top = child.getTop() - params.topMargin - size;
                    bottom = top + size;
                } else { //horizontal
                    // Mirror of the vertical case: the divider ends at the child's left edge minus
                    // its left margin.
                    left = child.getLeft() - params.leftMargin - size;
                    right = left + size;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            // The childCount check keeps getChildAt(-1) from being called when nothing is laid
            // out.
            if (drawLastDivider && childCount > 0) {
                View child = parent.getChildAt(childCount - 1);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // E.g. child bottom 300, bottomMargin 4 and size 2 give bounds top 304, bottom
                    // 306.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + size;
                } else { //horizontal
                    left = child.getRight() + params.rightMargin;
                    right = left + size;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A null divider means no inset, and views with parent.getChildAdapterPosition(view) below 1 get none either.
        // Offsets ignore drawFirstDivider and drawLastDivider.
        if (divider == null) {
            return;
        }
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        // The inset goes on the leading side, top or left, which is where onDraw places each
        // divider.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else { //horizontal
            outRect.left = divider.getIntrinsicWidth();
        }
    }


}
