/*
 * Binds one vh_todo row's CheckBox, EditText and ImageButton under a LinearLayout root. bind
 * verifies the vh_todo tag. The constructor then maps the row once into four slots and casts them
 * into fields, and a lock-guarded dirty flag tracks whether a rebind is still pending.
 */
package com.eldaza.text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.eldaza.text.R;

/**
 * Holds the views of one editable todo row (vh_todo).
 */
public class VhTodoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 and up in layout order.
        sViewsWithIds.put(R.id.cbCheck, 1);
        sViewsWithIds.put(R.id.etContent, 2);
        sViewsWithIds.put(R.id.ibClose, 3);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final CheckBox cbCheck;
    public final EditText etContent;
    public final ImageButton ibClose;
    private final LinearLayout mboundView0;

    public VhTodoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then cbCheck, etContent and ibClose at 1 to 3. Each cast
        // below must match the row's view type, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With its layout tag cleared, the root can't pass bind's check a second time.
        this.mboundView0.setTag(null);
        this.cbCheck = (CheckBox) bindings[1];
        this.etContent = (EditText) bindings[2];
        this.ibClose = (ImageButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 replaces the starting -1, keeping hasPendingBindings true until the next
                // executeBindings.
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
        // Rows take no variables, so every id is rejected.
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

    public static VhTodoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly; a null tag fails as well.
        if (!"layout/vh_todo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VhTodoBinding(bindingComponent, view);
    }
}
