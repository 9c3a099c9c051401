/*
 * Binds the views of activity_export_image: a toolbar, scrollView and the other views listed in
 * the id map, under a LinearLayout root. bind is the tag-checked entry point. The constructor maps
 * the tree into a ten-slot array, casts each slot into a field and flags a rebind. mDirtyFlags is
 * the only mutable state, and it is guarded by the instance lock in each of the three methods that
 * touch it.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldaza.text.R;
import com.eldaza.text.view.UnRecyclerView;

/**
 * Holds the views of activity_export_image. Everything inside scrollView is what gets exported
 * as an image.
 */
public class ActivityExportImageBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 and up in layout order.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.vLine, 4);
        sViewsWithIds.put(R.id.vgTodo, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.lineDone, 7);
        sViewsWithIds.put(R.id.tvContent, 8);
        sViewsWithIds.put(R.id.flexLayout, 9);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout flexLayout;
    public final View lineDone;
    public final UnRecyclerView recyclerView;
    public final ScrollView scrollView;
    public final Toolbar toolbar;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final LinearLayout vgTodo;
    public final View vLine;
    private final LinearLayout mboundView0;

    public ActivityExportImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and the nine ids at 1 to 9. Adding an id to the map needs this
        // size raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root, so calling bind again on the same root throws.
        this.mboundView0.setTag(null);
        // Here flexLayout is cast to LinearLayout, so the view at slot 9 must be a LinearLayout or
        // the cast throws a ClassCastException.
        this.flexLayout = (LinearLayout) bindings[9];
        this.lineDone = (View) bindings[7];
        this.recyclerView = (UnRecyclerView) bindings[6];
        this.scrollView = (ScrollView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvContent = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[3];
        this.vgTodo = (LinearLayout) bindings[5];
        this.vLine = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The starting -1 is overwritten with 1, and hasPendingBindings stays true until
                // executeBindings stores 0.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the flag is already set when the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    public static ActivityExportImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_export_image_0".equals(view.getTag())) {
            // The message shows the actual tag, which is null when the view has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExportImageBinding(bindingComponent, view);
    }
}
