/*
 * Collects the 24 views of the activity_theme layout into final fields, most of them ImageViews,
 * grouped under the LinearLayouts vgDay and vgNight, plus a FrameLayout vg11. One mapBindings pass
 * fills every field. The constructor then clears the root's tag and calls invalidateAll(). bind()
 * refuses any root whose tag does not name this layout. Apart from the views, the only state is a
 * dirty bit that invalidateAll() sets and executeBindings() clears under the object lock.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaza.text.R;

/**
 * Binding for the theme layout: 24 views and no variables, so executeBindings() only clears
 * the flags.
 */
public class ThemeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.appbar, 1);
        sIdsToViews.put(R.id.toolbar, 2);
        sIdsToViews.put(R.id.tvMsg, 3);
        sIdsToViews.put(R.id.vgDay, 4);
        // The slot numbers do not follow the digits in the names: R.id.iv12 takes slot 5, while
        // R.id.iv1 takes slot 9.
        sIdsToViews.put(R.id.iv12, 5);
        sIdsToViews.put(R.id.vg11, 6);
        sIdsToViews.put(R.id.iv11, 7);
        sIdsToViews.put(R.id.iv14, 8);
        sIdsToViews.put(R.id.iv1, 9);
        sIdsToViews.put(R.id.iv15, 10);
        sIdsToViews.put(R.id.iv2, 11);
        sIdsToViews.put(R.id.iv13, 12);
        sIdsToViews.put(R.id.iv7, 13);
        sIdsToViews.put(R.id.iv3, 14);
        sIdsToViews.put(R.id.iv6, 15);
        sIdsToViews.put(R.id.iv4, 16);
        sIdsToViews.put(R.id.iv5, 17);
        sIdsToViews.put(R.id.iv8, 18);
        sIdsToViews.put(R.id.iv10, 19);
        sIdsToViews.put(R.id.ivDefault, 20);
        // vgNight sits at slot 21, and its three image views follow at 22 to 24.
        sIdsToViews.put(R.id.vgNight, 21);
        sIdsToViews.put(R.id.ivNightDefault, 22);
        sIdsToViews.put(R.id.ivNight1, 23);
        sIdsToViews.put(R.id.ivNight2, 24);
    }

    // views
    public final AppBarLayout appBar;
    public final ImageView iv1;
    public final ImageView iv10;
    public final ImageView iv11;
    public final ImageView iv12;
    public final ImageView iv13;
    public final ImageView iv14;
    public final ImageView iv15;
    public final ImageView iv2;
    public final ImageView iv3;
    public final ImageView iv4;
    public final ImageView iv5;
    public final ImageView iv6;
    public final ImageView iv7;
    public final ImageView iv8;
    public final ImageView ivDefault;
    public final ImageView ivNight1;
    public final ImageView ivNight2;
    public final ImageView ivNightDefault;
    public final FrameLayout vg11;
    // dirty flag
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView tvMsg;
    public final LinearLayout vgDay;
    public final LinearLayout vgNight;

    public ThemeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 25 slots: the root at 0 and the 24 ids at 1 to 24. Each cast below reads the
        // slot given in sIdsToViews, so reordering the map without changing the casts would pair
        // fields with the wrong views.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sIdsToViews);
        this.appBar = (AppBarLayout) bindings[1];
        // iv1 reads slot 9 because R.id.iv1 is mapped to 9. The same lookup applies to every ivN
        // field below.
        this.iv1 = (ImageView) bindings[9];
        this.iv10 = (ImageView) bindings[19];
        this.iv11 = (ImageView) bindings[7];
        this.iv12 = (ImageView) bindings[5];
        this.iv13 = (ImageView) bindings[12];
        this.iv14 = (ImageView) bindings[8];
        this.iv15 = (ImageView) bindings[10];
        this.iv2 = (ImageView) bindings[11];
        this.iv3 = (ImageView) bindings[14];
        this.iv4 = (ImageView) bindings[16];
        this.iv5 = (ImageView) bindings[17];
        this.iv6 = (ImageView) bindings[15];
        this.iv7 = (ImageView) bindings[13];
        this.iv8 = (ImageView) bindings[18];
        this.ivDefault = (ImageView) bindings[20];
        this.ivNight1 = (ImageView) bindings[23];
        this.ivNight2 = (ImageView) bindings[24];
        this.ivNightDefault = (ImageView) bindings[22];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.tvMsg = (TextView) bindings[3];
        // Slot 6 is cast to FrameLayout, unlike the neighbouring image slots.
        this.vg11 = (FrameLayout) bindings[6];
        this.vgDay = (LinearLayout) bindings[4];
        this.vgNight = (LinearLayout) bindings[21];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static ThemeBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A view with no tag fails this comparison and reaches the exception with "null" in the
        // message.
        if (!"layout/activity_theme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under one lock, so a flag set concurrently survives
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings(), and again after
            // each invalidateAll().
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, so one bit is enough.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so nothing is reported.
        return false;
    }
}
