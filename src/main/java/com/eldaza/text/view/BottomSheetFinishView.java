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
    private int insetBottom;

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
                StatusBarUtil.setStatusBarColor(((Activity) getContext()), 0);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d("BottomSheetFinishView", "onStateChanged: " + newState);
                switch (newState) {
                    // dragging
                    case 1:
                        StatusBarUtil.setStatusBarColor(((Activity) getContext()), 0);
                        break;
                    // expanded
                    case 3:
                        StatusBarUtil.setStatusBarColor(((Activity) getContext()), insetBottom);
                        break;
                    // hidden
                    case 5:
                        ((Activity) getContext()).finish();
                        break;
                }
            }
        });
        bottomSheetBehavior.setState(3);
    }

    public void inflateContent(int layoutId) {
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
        insetBottom = StatusBarUtil.getStatusBarColor(((Activity) getContext()));
    }

    public void setBottomSheetEnable(boolean enable) {
        bottomSheetBehavior.setHideable(enable);
    }
}
