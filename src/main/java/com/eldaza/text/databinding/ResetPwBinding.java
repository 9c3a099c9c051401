/*
 * Gives typed access to the eleven views of the activity_reset_pw layout and carries no variables
 * or listeners. The constructor fills the fields from one mapBindings pass, clears the root's tag
 * and calls invalidateAll(). bind() guards the constructor by checking that same tag.
 * executeBindings(), hasPendingBindings() and invalidateAll() only set, test and clear a single
 * dirty bit under the object lock.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaza.text.R;
import com.eldaza.text.view.EmailAutoCompleteEditText;

public class ResetPwBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.toolbar, 1);
        sIdsToViews.put(R.id.tvTitle, 2);
        sIdsToViews.put(R.id.etAccount, 3);
        sIdsToViews.put(R.id.vgCode, 4);
        sIdsToViews.put(R.id.etCode, 5);
        sIdsToViews.put(R.id.btnCode, 6);
        sIdsToViews.put(R.id.lineCode, 7);
        sIdsToViews.put(R.id.vgPassword, 8);
        sIdsToViews.put(R.id.etPassword, 9);
        sIdsToViews.put(R.id.linePassword, 10);
        sIdsToViews.put(R.id.btn, 11);
    }

    // views
    public final Button btn;
    public final Button btnCode;
    public final EmailAutoCompleteEditText etAccount;
    public final EditText etCode;
    public final EditText etPassword;
    public final View lineCode;
    public final View linePassword;
    public final TextView tvTitle;
    public final Toolbar toolbar;
    public final LinearLayout vgCode;
    public final LinearLayout vgPassword;
    // dirty flag
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ResetPwBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 12 slots are the root at slot 0 plus the eleven ids mapped to 1 through 11. Example:
        // R.id.btn maps to 11, so bindings[11] becomes the Button field btn.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sIdsToViews);
        this.btn = (Button) bindings[11];
        this.btnCode = (Button) bindings[6];
        this.etAccount = (EmailAutoCompleteEditText) bindings[3];
        this.etCode = (EditText) bindings[5];
        this.etPassword = (EditText) bindings[9];
        this.lineCode = (View) bindings[7];
        this.linePassword = (View) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Once the root tag is cleared, bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.vgCode = (LinearLayout) bindings[4];
        this.vgPassword = (LinearLayout) bindings[8];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static ResetPwBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Because the literal is on the left, a null tag is rejected with the RuntimeException
        // rather than a NullPointerException.
        if (!"layout/activity_reset_pw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetPwBinding(component, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap happens under the lock, so a concurrent invalidateAll() is either consumed here
        // or left set for the next pass.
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
            // Any nonzero value works here; hasPendingBindings() only tests for zero.
            dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a binding pass, which ends in executeBindings() clearing
        // the bit.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }
}
