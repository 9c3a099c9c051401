/*
 * Binds the views of activity_feedback (two EditTexts, a TextView, a Button and a toolbar) under a
 * LinearLayout root. bind checks the layout tag before the constructor maps the tree into six
 * slots and casts each into a field. A pending-rebind flag, guarded by the instance lock, is set
 * by invalidateAll and cleared by executeBindings.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaza.text.R;

/**
 * Holds the views of activity_feedback. It binds no variables, so a rebind only clears the
 * dirty flags.
 */
public class ActivityFeedbackBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 and up in layout order.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.etContent, 3);
        sViewsWithIds.put(R.id.tvMail, 4);
        sViewsWithIds.put(R.id.btn, 5);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final Button btn;
    public final EditText etContent;
    public final EditText etEmail;
    public final Toolbar toolbar;
    public final TextView tvMail;
    private final LinearLayout mboundView0;

    public ActivityFeedbackBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five ids at 1 to 5. The size must grow with the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btn = (Button) bindings[5];
        // etContent (slot 3) and etEmail (slot 2) are both EditText, so swapping them in the map
        // would pass the casts but leave each field on the other view.
        this.etContent = (EditText) bindings[3];
        this.etEmail = (EditText) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvMail = (TextView) bindings[4];
        setRootTag(root);
        // A new binding starts with a pending rebind: the flag becomes 1 and requestRebind
        // schedules executeBindings.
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
        // Returns false for every id, since this binding accepts no variables.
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
            // Reads and zeroes the flag in one locked step, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }

    public static ActivityFeedbackBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            // A view without a tag fails too, as equals(null) is false.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
