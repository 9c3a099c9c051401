/*
 * LinearLayout that takes no touch input. dispatchTouchEvent returns false without calling super,
 * so neither this view nor any child sees the event, and the touch is reported as unhandled to the
 * parent. The other two overrides return false as well.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DisableTouchLinearLayout extends LinearLayout {
    public DisableTouchLinearLayout(Context context) {
        super(context);
    }

    public DisableTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisableTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because super is never called, onInterceptTouchEvent and onTouchEvent below are not
        // reached through normal dispatch.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
