/*
 * Binds the sixteen id'd views of activity_detail under a CoordinatorLayout root, and tracks
 * whether a rebind is pending. bind checks the layout tag. The constructor then maps the tree once
 * into a 17-slot array, casts each slot into a public field and flags a rebind through
 * invalidateAll. The flag lives in mDirtyFlags and is read and written only inside blocks
 * synchronized on this instance, so invalidateAll, hasPendingBindings and executeBindings see one
 * consistent value.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaza.text.R;
import com.eldaza.text.view.UnRecyclerView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds the views of activity_detail. It binds no variables: the fab reaches
 * DetailActivity.clickEdit through android:onClick.
 */
public class ActivityDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 and up in layout order.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivLock, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.vgTodo, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.lineDone, 6);
        sViewsWithIds.put(R.id.doneRecyclerView, 7);
        sViewsWithIds.put(R.id.tvContent, 8);
        sViewsWithIds.put(R.id.flexLayout, 9);
        sViewsWithIds.put(R.id.attachmentFlexLayout, 10);
        sViewsWithIds.put(R.id.hsvTag, 11);
        sViewsWithIds.put(R.id.llTag, 12);
        sViewsWithIds.put(R.id.tvCount, 13);
        sViewsWithIds.put(R.id.tvCreate, 14);
        sViewsWithIds.put(R.id.tvMDHint, 15);
        // Slot 16 is the highest one, which is why the array below has 17 entries.
        sViewsWithIds.put(R.id.fab, 16);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout attachmentFlexLayout;
    public final UnRecyclerView doneRecyclerView;
    public final FloatingActionButton fab;
    public final FlexboxLayout flexLayout;
    public final HorizontalScrollView hsvTag;
    public final ImageView ivLock;
    public final View lineDone;
    public final LinearLayout llTag;
    public final UnRecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvContent;
    public final TextView tvCount;
    public final TextView tvCreate;
    public final TextView tvMDHint;
    public final TextView tvTitle;
    public final LinearLayout vgTodo;
    private final CoordinatorLayout mboundView0;

    public ActivityDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The final 0 is the count of observed fields, which matches onFieldChange never handling
        // a change.
        super(bindingComponent, root, 0);
        // 17 is the root at slot 0 plus slots 1 to 16. Adding an id to the map above needs this
        // size raised to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Fields are assigned in name order, not slot order. Only the slot index and the cast type
        // must match the layout; a mismatch throws a ClassCastException.
        this.attachmentFlexLayout = (LinearLayout) bindings[10];
        // recyclerView and doneRecyclerView share a type, so swapping their slots 5 and 7 would
        // fail no cast but would swap which view each field holds.
        this.doneRecyclerView = (UnRecyclerView) bindings[7];
        this.fab = (FloatingActionButton) bindings[16];
        this.flexLayout = (FlexboxLayout) bindings[9];
        this.hsvTag = (HorizontalScrollView) bindings[11];
        this.ivLock = (ImageView) bindings[2];
        this.lineDone = (View) bindings[6];
        this.llTag = (LinearLayout) bindings[12];
        this.recyclerView = (UnRecyclerView) bindings[5];
        this.toolbar = (Toolbar) bindings[1];
        this.tvContent = (TextView) bindings[8];
        this.tvCount = (TextView) bindings[13];
        this.tvCreate = (TextView) bindings[14];
        this.tvMDHint = (TextView) bindings[15];
        this.tvTitle = (TextView) bindings[3];
        this.vgTodo = (LinearLayout) bindings[4];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a fresh binding reports a pending binding
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
            // The flag is read and cleared in one locked step. An invalidateAll on another thread
            // is either seen here or leaves the flag set for the next rebind.
            mDirtyFlags = 0;
        }
    }

    public static ActivityDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals(null) is false.
        if (!"layout/activity_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailBinding(bindingComponent, view);
    }
}
