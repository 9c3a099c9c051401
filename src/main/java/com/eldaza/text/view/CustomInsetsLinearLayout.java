/*
 * LinearLayout that records the left, top and right system window insets and zeroes them before
 * default handling, so only the bottom inset becomes padding. getInsets exposes the recorded
 * values.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class CustomInsetsLinearLayout extends LinearLayout {
    public CustomInsetsLinearLayout(Context context) {
        super(context);
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Index 0 is left, 1 is top and 2 is right; index 3 is never written and stays 0.
     */
    private int[] insets = new int[4];

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below KITKAT nothing is recorded and all insets reach the default handling unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * Returns the live array, so later inset passes change values the caller already holds.
     */
    public final int[] getInsets() {
        return insets;
    }
}
