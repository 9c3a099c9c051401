/*
 * FrameLayout that shows content in a bottom sheet controlled by ViewPagerBottomSheetBehavior and
 * finishes its Activity when the sheet is hidden. The constructor inflates the shell layout,
 * registers the sheet callbacks and requests the expanded state. Callers then add content into
 * bottomsheet_container through inflateContent or addContentView. The status bar color saved on
 * attach is restored when the sheet expands and set to 0 while it moves. The Context must be an
 * Activity, because the callbacks cast it.
 */
package com.eldaza.text.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import com.eldaza.text.R;
import com.eldaza.text.util.StatusBarUtil;

public class BottomSheetFinishView extends FrameLayout {

    private int backgroundColor = Color.parseColor("#000000");
    private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Read in onAttachedToWindow and 0 before that, so an expanded state reported before attach
     * sets the color to 0.
     */
    private int statusBarColor;

    public BottomSheetFinishView(Context context) {
        super(context);
        setupBottomSheet();
    }

    private void setupBottomSheet() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_base_bottom_sheet, this, true);
        View bg = findViewById(R.id.bg);

        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.bottomsheet_container));
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.d("BottomSheetFinishView", "onSlide: " + slideOffset);
                // Color 0 is fully transparent and is set on every slide step.
                StatusBarUtil.setStatusBarColor(((Activity) getContext()), 0);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d("BottomSheetFinishView", "onStateChanged: " + newState);
                switch (newState) {
                    case ViewPagerBottomSheetBehavior.STATE_DRAGGING:
                        StatusBarUtil.setStatusBarColor(((Activity) getContext()), 0);
                        break;
                    case ViewPagerBottomSheetBehavior.STATE_EXPANDED:
                        StatusBarUtil.setStatusBarColor(((Activity) getContext()), statusBarColor);
                        break;
                    // Reaching this state requires the sheet to be hideable, which
                    // setBottomSheetEnable controls.
                    case ViewPagerBottomSheetBehavior.STATE_HIDDEN:
                        ((Activity) getContext()).finish();
                        break;
                }
            }
        });
        bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
    }

    public void inflateContent(int layoutId) {
        // Adds the inflated layout inside the sheet container rather than this view, so it moves
        // with the sheet.
        LayoutInflater.from(getContext()).inflate(layoutId, ((ViewGroup) findViewById(R.id.bottomsheet_container)), true);
    }

    public void addContentView(View view) {
        ((ViewGroup) findViewById(R.id.bottomsheet_container)).addView(view);
    }

    public ViewPagerBottomSheetBehavior<View> getBehavior() {
        return bottomSheetBehavior;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        statusBarColor = StatusBarUtil.getStatusBarColor(((Activity) getContext()));
    }

    /**
     * With false the sheet cannot be swiped to hidden, so the user cannot close the activity by
     * dragging.
     */
    public void setBottomSheetEnable(boolean enable) {
        bottomSheetBehavior.setHideable(enable);
    }
}
