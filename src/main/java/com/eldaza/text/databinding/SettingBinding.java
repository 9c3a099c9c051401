/*
 * Wraps the activity_setting layout, whose three views are the app bar, its toolbar and a frame
 * for the settings content, next to the root. It carries no variables. The only state it keeps is
 * a dirty bit, which invalidateAll() sets, hasPendingBindings() tests and executeBindings() clears
 * under the object lock. bind() accepts only a view tagged for this layout and then builds the
 * binding.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldaza.text.R;

public class SettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.appbar, 1);
        sIdsToViews.put(R.id.toolbar, 2);
        sIdsToViews.put(R.id.layout_settings, 3);
    }

    // views
    public final AppBarLayout appBar;
    public final FrameLayout layoutSettings;
    // dirty flag
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;

    public SettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then R.id.appbar at 1, R.id.toolbar at 2 and
        // R.id.layout_settings at 3, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sIdsToViews);
        this.appBar = (AppBarLayout) bindings[1];
        this.layoutSettings = (FrameLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static SettingBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A missing tag compares unequal to the literal, so it ends in the RuntimeException with
        // "null" in the message.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps a flag set by another thread from
        // being lost between the two steps.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the initial -1 with a single bit, so hasPendingBindings() reports
            // pending work until executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so nothing changes.
        return false;
    }
}
