/*
 * Holds direct references to a page-config screen's toolbar, its EmptyRecyclerView and the
 * empty-state ImageView under a LinearLayout root. The constructor finds the views once through
 * mapBindings. No variables are bound, so executeBindings only clears the flags.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldaza.text.R;
import com.eldaza.text.view.EmptyRecyclerView;

public class ActivityPageConfigBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three ids take slots 1 to 3 and the root takes slot 0, which gives the array size of 4
     * used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tv_empty, 3);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    public final EmptyRecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * The emptyText field holds an ImageView, matching the cast of slot 3 in the constructor.
     */
    public final ImageView emptyText;

    public ActivityPageConfigBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, so a later bind on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.recyclerView = (EmptyRecyclerView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.emptyText = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets bit 0x1. The flags started at -1L and are replaced
                // here, not ORed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true from construction until executeBindings has reset the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
	public static ActivityPageConfigBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException that quotes the tag actually found.
        if (!"layout/activity_page_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPageConfigBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
