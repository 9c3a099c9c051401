/*
 * Exposes the four views of the activity_tag_list layout: app bar, toolbar, list and an ImageView,
 * filled from one mapBindings pass. The ImageView field emptyImage is looked up by R.id.tv_empty.
 * bind() checks the root's layout tag before construction, and the constructor clears it before
 * calling invalidateAll(). A single dirty bit, set and cleared under the object lock, is the only
 * state it keeps.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldaza.text.R;
import com.eldaza.text.view.EmptyRecyclerView;

/**
 * Binding for the tag list layout. It has no variables, so executeBindings() only clears the
 * flags.
 */
public class TagListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.appbar, 1);
        sIdsToViews.put(R.id.toolbar, 2);
        sIdsToViews.put(R.id.recyclerView, 3);
        sIdsToViews.put(R.id.tv_empty, 4);
    }

    // views
    public final AppBarLayout appBar;
    public final EmptyRecyclerView recyclerView;
    public final ImageView emptyImage;
    // dirty flag
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;

    public TagListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four mapped ids at 1 to 4; slot 3 is cast to
        // EmptyRecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sIdsToViews);
        this.appBar = (AppBarLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.recyclerView = (EmptyRecyclerView) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        this.emptyImage = (ImageView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static TagListBinding bind(View view, android.databinding.DataBindingComponent component) {
        if (!"layout/activity_tag_list_0".equals(view.getTag())) {
            // A null tag makes equals return false, so the RuntimeException reports "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TagListBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags inside one lock means a flag set concurrently stays
            // visible to hasPendingBindings().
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
            // Any nonzero value marks pending work; this one bit is cleared by executeBindings().
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here.
        return false;
    }
}
