/*
 * Binds the activity_register layout: ten views plus one RegisterActivity variable, whose sendCode
 * and register methods become the click handlers of the two buttons. setActivity() stores the
 * activity, sets dirty bit 0x1 and requests a rebind, while invalidateAll() sets bit 0x2.
 * executeBindings() takes and clears the flags under the lock. When either bit is set, it points
 * the reused SendCodeListener and RegisterListener at the activity and installs them on the
 * buttons. setVariable() routes BR.activity to setActivity(), so a generic caller reaches the same
 * path.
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

import com.eldaza.text.BR;
import com.eldaza.text.R;
import com.eldaza.text.login.RegisterActivity;
import com.eldaza.text.view.EmailAutoCompleteEditText;

public class RegisterActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sIdsToViews = new SparseIntArray();

    static {
        sIdsToViews.put(R.id.toolbar, 3);
        sIdsToViews.put(R.id.tvTitle, 4);
        sIdsToViews.put(R.id.etAccount, 5);
        sIdsToViews.put(R.id.vgCode, 6);
        sIdsToViews.put(R.id.etCode, 7);
        sIdsToViews.put(R.id.lineCode, 8);
        sIdsToViews.put(R.id.etPassword, 9);
        sIdsToViews.put(R.id.etNickName, 10);
    }

    // views
    public final Button btnSendCode;
    public final Button btnRegister;
    public final EmailAutoCompleteEditText etAccount;
    public final EditText etCode;
    public final EditText etNickName;
    public final EditText etPassword;
    public final View lineCode;
    public final TextView tvTitle;
    public final Toolbar toolbar;
    public final LinearLayout vgCode;
    // variables
    private RegisterActivity activity;
    private RegisterListener registerListener;
    private SendCodeListener sendCodeListener;
    // dirty flag
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public RegisterActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 11 slots hold the root at 0, the two buttons at 1 and 2, and the eight ids mapped to
        // 3 through 10. Slots 1 and 2 have no id entry, so mapBindings fills them from tags set on
        // those buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sIdsToViews);
        this.btnSendCode = (Button) bindings[1];
        // Clears the tag mapBindings used to find this button, so the button carries no binding
        // tag after setup; btnRegister gets the same treatment below.
        this.btnSendCode.setTag(null);
        this.btnRegister = (Button) bindings[2];
        this.btnRegister.setTag(null);
        this.etAccount = (EmailAutoCompleteEditText) bindings[5];
        this.etCode = (EditText) bindings[7];
        this.etNickName = (EditText) bindings[10];
        this.etPassword = (EditText) bindings[9];
        this.lineCode = (View) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // This clears the tag that bind checks, so passing the same view to bind again
        // throws.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        this.vgCode = (LinearLayout) bindings[6];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static RegisterActivityBinding bind(View view, android.databinding.DataBindingComponent component) {
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterActivityBinding(component, view);
    }

    public void setActivity(RegisterActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x1 marks the activity as changed. OR keeps the 0x2 bit from invalidateAll() if
            // that bit has not been consumed yet.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that BR.activity changed, before the rebind is scheduled
        // on the next line.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegisterListener registerActivityRegister = null;
        // The field is read into a local once, so the null check and both setActivity calls below
        // see the same activity.
        com.eldaza.text.login.RegisterActivity activityRegister = activity;
        SendCodeListener activityListener = null;

        // Mask 0x3 covers both the activity bit and the invalidateAll() bit. For example, right
        // after construction the flags are 0x2: with a null activity this block is skipped, but
        // the next block still runs.
        if ((dirtyFlags & 0x3L) != 0 && activityRegister != null) {

            // listeners are only created once an activity is bound
            registerActivityRegister = (registerListener == null ? (registerListener = new RegisterListener()) : registerListener).setActivity(activityRegister);
            activityListener = (sendCodeListener == null ? (sendCodeListener = new SendCodeListener()) : sendCodeListener).setActivity(activityRegister);

        }
        // This block also runs when the activity is null. In that case both locals stay null, and
        // the buttons receive null listeners, which removes any earlier ones.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnSendCode.setOnClickListener(activityListener);
            this.btnRegister.setOnClickListener(registerActivityRegister);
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
            // Assigning 0x2 instead of OR-ing drops a pending 0x1. That loses nothing, because
            // executeBindings() tests both bits together with 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class SendCodeListener implements View.OnClickListener {
        private RegisterActivity activity;

        public SendCodeListener setActivity(RegisterActivity value) {
            this.activity = value;
            // Returning null for a null activity lets the caller hand the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View p0) {
            // Forwards the clicked view to the stored activity. executeBindings() only installs
            // this listener after giving it a non-null activity.
            activity.sendCode(p0);
        }
    }

    public static class RegisterListener implements View.OnClickListener {
        private RegisterActivity activity;

        public RegisterListener setActivity(RegisterActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View p0) {
            // Passes the click on to register on the stored activity. Like SendCodeListener, it is
            // only installed after a non-null activity is set.
            activity.register(p0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.activity:
                // The cast throws ClassCastException if the value given for BR.activity is not a
                // RegisterActivity. Any other id falls through and returns false.
                setActivity((RegisterActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
