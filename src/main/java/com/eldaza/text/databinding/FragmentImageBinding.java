/*
 * Holds typed references to the four views of the fragment_image layout, filled from one
 * mapBindings pass over the inflated root. bind() checks the root's layout tag before it calls the
 * constructor. The constructor clears that tag and then calls invalidateAll(). The layout declares
 * no variables, so executeBindings() only swaps the dirty flags from set to cleared, and that
 * state is all hasPendingBindings() reports.
 */
package com.eldaza.text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldaza.text.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FragmentImageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.imageView, 1);
        sIdsToViews.put(R.id.ivNormal, 2);
        sIdsToViews.put(R.id.progressBar, 3);
        sIdsToViews.put(R.id.tvMsg, 4);
    }

    // views
    public final SubsamplingScaleImageView imageView;
    public final ImageView ivNormal;
    public final TextView tvMsg;
    public final ProgressBar progressBar;
    // dirty flag
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    public FragmentImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots: slot 0 is the root, and slots 1 to 4 follow the id-to-index pairs
        // in sIdsToViews. Each cast below must therefore match the view class behind that id, or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sIdsToViews);
        this.imageView = (SubsamplingScaleImageView) bindings[1];
        this.ivNormal = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.tvMsg = (TextView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static FragmentImageBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The literal is compared first, so a view with no tag fails the check instead of throwing
        // NullPointerException, and the message then ends in "null".
        if (!"layout/fragment_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentImageBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock means a flag set by another thread either lands
        // in this pass or stays set for the next one.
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
            // This replaces the all-bits -1 the field starts with. Any nonzero value makes
            // hasPendingBindings() return true until executeBindings() runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }
}
