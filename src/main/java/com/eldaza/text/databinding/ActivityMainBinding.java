/*
 * Connects the main screen's drawer layout to a MainActivity. The constructor keeps references to
 * the app bar, toolbar, search row, content container, status views, progress bar and navigation
 * view. setActivity stores the activity, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then points two cached listeners at the activity and sets them on the search back and clear
 * buttons. A full invalidation sets bit 0x2, and either bit runs the same refresh. No fields are
 * observed.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldaza.text.MainActivity;
import com.eldaza.text.BR;
import com.eldaza.text.R;

public class ActivityMainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.vgSearch, 5);
        sViewsWithIds.put(R.id.etSearch, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.vgStatus, 8);
        sViewsWithIds.put(R.id.vProgress, 9);
        sViewsWithIds.put(R.id.tvStatus, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.navView, 12);
    }
	/**
	 * The activity last passed to setActivity. It is read into a local once per executeBindings
	 * pass.
	 */
	private MainActivity mainActivity;
    /**
     * The two listener objects are kept between passes, so each activity change only re-points
     * them through init.
     */
    private ClickSearchClearListener clickSearchClearListenerAndroidViewViewOnClickListener;
    private ClickSearchBackListener clickSearchBackListenerAndroidViewViewOnClickListener;
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final ImageButton clearButton;
    public final FrameLayout container;
    public final DrawerLayout drawerLayout;
    public final EditText searchEdit;
    public final NavigationView navView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView statusText;
    public final View progressView;
    public final LinearLayout searchContainer;
    public final FrameLayout statusContainer;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[3];
        this.backButton = (ImageButton) bindings[1];
        // Only the tag-placed views (the root and the two image buttons) have their tags cleared.
        // Views placed by id keep theirs.
        this.backButton.setTag(null);
        this.clearButton = (ImageButton) bindings[2];
        this.clearButton.setTag(null);
        this.container = (FrameLayout) bindings[7];
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.searchEdit = (EditText) bindings[6];
        this.navView = (NavigationView) bindings[12];
        this.progressBar = (ProgressBar) bindings[11];
        this.toolbar = (Toolbar) bindings[4];
        this.statusText = (TextView) bindings[10];
        this.progressView = (View) bindings[9];
        this.searchContainer = (LinearLayout) bindings[5];
        this.statusContainer = (FrameLayout) bindings[8];
        setRootTag(root);
        // The constructor's invalidation makes the first pass set both button listeners, and they
        // are null if no activity has been set yet.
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

    public void setActivity(MainActivity activity) {
        this.mainActivity = activity;
        synchronized(this) {
            // ORing keeps any pending 0x2. For example, setting the activity right after
            // construction gives flags 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change made during the pass
            // stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivity activity = mainActivity;
        ClickSearchClearListener clickSearchClearListenerAndroidViewViewOnClickListener = null;
        ClickSearchBackListener clickSearchBackListenerAndroidViewViewOnClickListener = null;

        // Mask 0x3 matches either an activity change or a full invalidation. A null activity skips
        // this block, so both locals stay null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
                if (this.clickSearchClearListenerAndroidViewViewOnClickListener == null) {
                    this.clickSearchClearListenerAndroidViewViewOnClickListener = new ClickSearchClearListener();
                }
                clickSearchClearListenerAndroidViewViewOnClickListener = this.clickSearchClearListenerAndroidViewViewOnClickListener.init(activity);

                if (this.clickSearchBackListenerAndroidViewViewOnClickListener == null) {
                    this.clickSearchBackListenerAndroidViewViewOnClickListener = new ClickSearchBackListener();
                }
                clickSearchBackListenerAndroidViewViewOnClickListener = this.clickSearchBackListenerAndroidViewViewOnClickListener.init(activity);
        }
        // This check runs without the null test, so a cleared activity sets null listeners and
        // detaches the old activity from both buttons.
        if ((dirtyFlags & 0x3L) != 0) {

                this.backButton.setOnClickListener(clickSearchBackListenerAndroidViewViewOnClickListener);
                this.clearButton.setOnClickListener(clickSearchClearListenerAndroidViewViewOnClickListener);
        }
    }
	public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
	/**
	 * onClick calls value.clickSearchBack, so this listener is set on a button only after init has
	 * received a non-null activity.
	 */
	public static class ClickSearchBackListener implements android.view.View.OnClickListener{
        private MainActivity value;
        // returns null without an activity, so the button gets no listener
        public ClickSearchBackListener init(MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickSearchBack(view);
        }
    }
	/**
	 * Sends clear-button clicks to clickSearchClear on the stored activity. Its init follows the
	 * same null rule as the back listener.
	 */
	public static class ClickSearchClearListener implements android.view.View.OnClickListener{
        private MainActivity value;
        public ClickSearchClearListener init(MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickSearchClear(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // A non-MainActivity value throws ClassCastException. Any id other than BR.activity
            // returns false.
            case BR.activity:
                setActivity((MainActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
