/*
 * Binds one attachment row of the view_file layout: a name, a size, a tip, a progress bar and a
 * more button. The constructor uses mapBindings to collect the inflated views into six slots,
 * guided by sViewsWithIds, and casts each slot to its field. It then clears the root's tag and
 * queues a rebind. The layout declares no variables, so setVariable rejects every id and
 * executeBindings only clears the dirty flags. bind() checks the root's layout tag before building
 * an instance.
 */
package com.eldaza.text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldaza.text.R;

/**
 * Holds the views of one attachment row (view_file).
 */
public class ViewFileBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because no other layouts are included.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 and up in layout order.
        sViewsWithIds.put(R.id.tvName, 1);
        // Slot numbers follow the order of the views in the layout; the casts in the constructor
        // must use the same numbers.
        sViewsWithIds.put(R.id.tvSize, 2);
        sViewsWithIds.put(R.id.tvTip, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.ibMore, 5);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final ImageButton ibMore;
    public final ProgressBar progressBar;
    public final TextView tvName;
    public final TextView tvSize;
    public final TextView tvTip;
    /**
     * The root LinearLayout; its layout tag is cleared once mapping no longer needs it.
     */
    private final LinearLayout mboundView0;

    public ViewFileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root in slot 0 plus the five views with ids in slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // ibMore sits in slot 5, as put in the static map; a mismatched index would fail the cast
        // or bind the wrong view.
        this.ibMore = (ImageButton) bindings[5];
        this.progressBar = (ProgressBar) bindings[4];
        this.tvName = (TextView) bindings[1];
        this.tvSize = (TextView) bindings[2];
        this.tvTip = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, because nothing but a full rebind exists to schedule.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock keeps a later invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewFileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/view_file_0" is accepted; otherwise a RuntimeException names
        // the tag that was found.
        if (!"layout/view_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFileBinding(bindingComponent, view);
    }
}
