/*
 * Holds final references to the sixteen views of the activity_test layout. The two lists are typed
 * UnRecyclerView, and there are a FlexboxLayout, a HorizontalScrollView and several text fields. A
 * single mapBindings pass over the root fills every field, and the constructor then clears the
 * root's tag and calls invalidateAll(). bind() only accepts a root still carrying that tag. The
 * dirty bit set by invalidateAll() is what hasPendingBindings() reports, and executeBindings()
 * clears it under the object lock.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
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
 * Binding for the activity_test layout: sixteen views and no variables, so executeBindings()
 * only clears the flags.
 */
public class TestBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        // Each put assigns an id to an array slot. These slot numbers, not the order of the field
        // declarations, decide which cast in the constructor applies to which view.
        sIdsToViews.put(R.id.appbar, 1);
        sIdsToViews.put(R.id.toolbar, 2);
        sIdsToViews.put(R.id.ivLock, 3);
        sIdsToViews.put(R.id.tvTitle, 4);
        sIdsToViews.put(R.id.vgTodo, 5);
        sIdsToViews.put(R.id.recyclerView, 6);
        sIdsToViews.put(R.id.doneRecyclerView, 7);
        sIdsToViews.put(R.id.lineDone, 8);
        sIdsToViews.put(R.id.tvContent, 9);
        sIdsToViews.put(R.id.flexLayout, 10);
        sIdsToViews.put(R.id.hsvTag, 11);
        sIdsToViews.put(R.id.llTag, 12);
        sIdsToViews.put(R.id.tvCount, 13);
        sIdsToViews.put(R.id.tvCreate, 14);
        sIdsToViews.put(R.id.tvMDHint, 15);
        sIdsToViews.put(R.id.fab, 16);
    }

    // views
    public final AppBarLayout appBar;
    public final UnRecyclerView doneRecyclerView;
    public final FloatingActionButton fabAdd;
    public final FlexboxLayout flexLayout;
    public final HorizontalScrollView hsvTag;
    public final ImageView ivLock;
    public final View lineDone;
    public final LinearLayout llTag;
    public final UnRecyclerView recyclerView;
    public final TextView tvContent;
    public final TextView tvCount;
    public final TextView tvCreate;
    public final TextView tvMDHint;
    public final TextView tvTitle;
    public final Toolbar toolbar;
    public final LinearLayout vgTodo;
    // dirty flag
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public TestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 17 slots are the root at 0 plus the sixteen ids at 1 to 16. Example: R.id.fab is
        // mapped to 16, so bindings[16] is cast to FloatingActionButton and stored as fabAdd.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sIdsToViews);
        this.appBar = (AppBarLayout) bindings[1];
        // R.id.doneRecyclerView sits at slot 7 and R.id.recyclerView at slot 6, and both are cast
        // to UnRecyclerView.
        this.doneRecyclerView = (UnRecyclerView) bindings[7];
        this.fabAdd = (FloatingActionButton) bindings[16];
        // Slot 10 holds R.id.flexLayout. If the layout ever puts a different view class under that
        // id, this cast throws ClassCastException.
        this.flexLayout = (FlexboxLayout) bindings[10];
        this.hsvTag = (HorizontalScrollView) bindings[11];
        this.ivLock = (ImageView) bindings[3];
        this.lineDone = (View) bindings[8];
        this.llTag = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.recyclerView = (UnRecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[2];
        this.tvContent = (TextView) bindings[9];
        this.tvCount = (TextView) bindings[13];
        this.tvCreate = (TextView) bindings[14];
        this.tvMDHint = (TextView) bindings[15];
        this.tvTitle = (TextView) bindings[4];
        this.vgTodo = (LinearLayout) bindings[5];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static TestBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The literal-first comparison turns a null tag into a failed check instead of a
        // NullPointerException.
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TestBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen in one locked step, so a concurrent invalidateAll() is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag means work is pending; only executeBindings() returns it to zero.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 replaces the initial -1, and any nonzero value reads as pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is reported.
        return false;
    }
}
