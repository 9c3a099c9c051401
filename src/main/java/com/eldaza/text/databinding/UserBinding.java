/*
 * Maps the nine views of the activity_user layout, a toolbar, a ProgressBar and seven text views,
 * onto final fields in one mapBindings pass. The layout has no variables. bind() checks the root's
 * tag before the constructor runs, and the constructor clears that tag and then calls
 * invalidateAll(). From then on, a dirty bit guarded by the object lock is the only state:
 * invalidateAll() sets it, hasPendingBindings() tests it and executeBindings() clears it.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaza.text.R;

public class UserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.toolbar, 1);
        sIdsToViews.put(R.id.tvTitle, 2);
        sIdsToViews.put(R.id.tvCount, 3);
        sIdsToViews.put(R.id.tvText, 4);
        sIdsToViews.put(R.id.tvPic, 5);
        sIdsToViews.put(R.id.tvFile, 6);
        sIdsToViews.put(R.id.progress, 7);
        sIdsToViews.put(R.id.tvStorage, 8);
        sIdsToViews.put(R.id.tvUser, 9);
    }

    // views
    public final TextView tvStorage;
    public final TextView tvCount;
    public final TextView tvPic;
    public final TextView tvTitle;
    public final TextView tvText;
    public final TextView tvUser;
    public final ProgressBar progress;
    public final TextView tvFile;
    // dirty flag
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final Toolbar toolbar;

    public UserBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and the nine mapped ids at 1 to 9. R.id.progress maps to 7, so
        // bindings[7] is cast to ProgressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sIdsToViews);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is slot 0 and carries the tag bind() checks. After this call that check fails
        // for this view, so it cannot be bound a second time.
        this.rootLayout.setTag(null);
        this.progress = (ProgressBar) bindings[7];
        this.toolbar = (Toolbar) bindings[1];
        this.tvCount = (TextView) bindings[3];
        this.tvFile = (TextView) bindings[6];
        this.tvPic = (TextView) bindings[5];
        this.tvStorage = (TextView) bindings[8];
        this.tvText = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        this.tvUser = (TextView) bindings[9];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static UserBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Comparing from the literal means a null tag ends in this RuntimeException, not a
        // NullPointerException.
        if (!"layout/activity_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting together under the lock keeps a flag set concurrently from
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag signals work still pending.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the starting -1 with one bit, which executeBindings() clears.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here.
        return false;
    }
}
