/*
 * FrameLayout that turns only the top system window inset into top padding and consumes the
 * insets, so children receive none. On older APIs the legacy fitSystemWindows path has its bottom
 * inset zeroed before default handling.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class CustomInsetFrameLayout extends FrameLayout {
    public CustomInsetFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below API 20 the legacy path applies; zeroing the bottom inset keeps bottom padding out
        // of the default handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            insets.bottom = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Left, right and bottom padding are forced to 0 and top becomes the system window top
        // inset.
        setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        // Consuming the insets stops them from being dispatched further to child views.
        return insets.consumeSystemWindowInsets();
    }
}
