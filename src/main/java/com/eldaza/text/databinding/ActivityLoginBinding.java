/*
 * Connects the login screen's layout to a LoginActivity. The constructor keeps the three buttons,
 * the account and password fields, the toolbar and the title text. setActivity stores the
 * activity, sets dirty bit 0x1 and requests a rebind. executeBindings then points three cached
 * click listeners at that activity and sets them on the login, register and forget-password
 * buttons. A full invalidation sets bit 0x2, and either bit starts the same listener refresh. No
 * fields are observed, so the listeners change only through setActivity or invalidateAll.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaza.text.BR;
import com.eldaza.text.R;
import com.eldaza.text.login.LoginActivity;
import com.eldaza.text.view.EmailAutoCompleteEditText;

public class ActivityLoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the views found by id, in slots 4 to 7. Slot 0 is the root and slots 1 to 3 are
     * the three buttons found by their tags, so mapBindings gets an array size of 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.etAccount, 6);
        sViewsWithIds.put(R.id.etPassword, 7);
    }
	/**
	 * The activity last passed to setActivity. executeBindings reads it once into a local at the
	 * start of each pass.
	 */
	private LoginActivity loginActivity;
    /**
     * The listener objects are kept between passes, so a new activity only re-points them through
     * init and no new objects are allocated.
     */
    private RegisterOnClickListener registerOnClickListenerAndroidViewViewOnClickListener;
    private ForgetPasswordOnClickListener forgetPasswordOnClickListenerAndroidViewViewOnClickListener;
    private LoginOnClickListener loginOnClickListenerAndroidViewViewOnClickListener;
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final Button forgetPasswordButton;
    public final Button loginButton;
    public final Button registerButton;
    public final EmailAutoCompleteEditText accountEdit;
    public final EditText passwordEdit;
    private final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final TextView titleText;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.forgetPasswordButton = (Button) bindings[3];
        // Removes the tag that mapBindings used to place this button. Views placed by id keep
        // their tags.
        this.forgetPasswordButton.setTag(null);
        this.loginButton = (Button) bindings[1];
        this.loginButton.setTag(null);
        this.registerButton = (Button) bindings[2];
        this.registerButton.setTag(null);
        this.accountEdit = (EmailAutoCompleteEditText) bindings[6];
        this.passwordEdit = (EditText) bindings[7];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // The first pass therefore always runs the listener step. If no activity has been set, the
        // buttons get null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    public void setActivity(LoginActivity activity) {
        this.loginActivity = activity;
        synchronized(this) {
            // Bit 0x1 means "activity changed". It is ORed in, so a pending 0x2 from invalidateAll
            // is kept and not overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the activity property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock. A setActivity call made during this pass
            // sets 0x1 again and leaves it for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginActivity activity = loginActivity;
        RegisterOnClickListener registerOnClickListenerAndroidViewViewOnClickListener = null;
        ForgetPasswordOnClickListener forgetPasswordOnClickListenerAndroidViewViewOnClickListener = null;
        LoginOnClickListener loginOnClickListenerAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits. For example, after setActivity alone the flags are 0x1, and
        // 0x1 & 0x3 = 0x1, so the listeners are refreshed. With a null activity this block is
        // skipped and all three locals stay null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
                if (this.registerOnClickListenerAndroidViewViewOnClickListener == null) {
                    this.registerOnClickListenerAndroidViewViewOnClickListener = new RegisterOnClickListener();
                }
                registerOnClickListenerAndroidViewViewOnClickListener = this.registerOnClickListenerAndroidViewViewOnClickListener.init(activity);

                if (this.forgetPasswordOnClickListenerAndroidViewViewOnClickListener == null) {
                    this.forgetPasswordOnClickListenerAndroidViewViewOnClickListener = new ForgetPasswordOnClickListener();
                }
                forgetPasswordOnClickListenerAndroidViewViewOnClickListener = this.forgetPasswordOnClickListenerAndroidViewViewOnClickListener.init(activity);

                if (this.loginOnClickListenerAndroidViewViewOnClickListener == null) {
                    this.loginOnClickListenerAndroidViewViewOnClickListener = new LoginOnClickListener();
                }
                loginOnClickListenerAndroidViewViewOnClickListener = this.loginOnClickListenerAndroidViewViewOnClickListener.init(activity);
        }
        // This check leaves out the null test, so clearing the activity still runs it and passes
        // null, which removes the listeners left by an earlier activity.
        if ((dirtyFlags & 0x3L) != 0) {

                this.forgetPasswordButton.setOnClickListener(forgetPasswordOnClickListenerAndroidViewViewOnClickListener);
                this.loginButton.setOnClickListener(loginOnClickListenerAndroidViewViewOnClickListener);
                this.registerButton.setOnClickListener(registerOnClickListenerAndroidViewViewOnClickListener);
        }
    }
	public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
	/**
	 * onClick forwards to value.login, so the listener must be set on a button only after init has
	 * received a non-null activity, which is what executeBindings does.
	 */
	public static class LoginOnClickListener implements android.view.View.OnClickListener{
        private LoginActivity value;
        // returns null without an activity, so the button gets no listener
        public LoginOnClickListener init(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.login(view);
        }
    }
	/**
	 * Sends forget-password clicks to the stored activity. Its init has the same null rule as the
	 * login listener.
	 */
	public static class ForgetPasswordOnClickListener implements android.view.View.OnClickListener{
        private LoginActivity value;
        public ForgetPasswordOnClickListener init(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.forgetPassword(view);
        }
    }
	/**
	 * Sends register clicks to the stored activity. Its init has the same null rule as the login
	 * listener.
	 */
	public static class RegisterOnClickListener implements android.view.View.OnClickListener{
        private LoginActivity value;
        public RegisterOnClickListener init(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.register(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // A value of another type throws ClassCastException here. The method returns true only
            // for BR.activity and false for any other id.
            case BR.activity:
                setActivity((LoginActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
