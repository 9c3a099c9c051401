/*
 * Holds direct references to a payment screen's views under a RelativeLayout root: the toolbar,
 * title and error text, two pay buttons, a message text, four contact texts, a scrolling-image
 * container and a bottom image. The constructor finds all of them through mapBindings. No
 * listeners or variables are bound here, so executeBindings only clears the dirty flags and
 * callers must wire up the buttons themselves.
 */
package com.eldaza.text.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaza.text.R;

public class ActivityPayBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve ids take slots 1 to 12 and the root takes slot 0, so mapBindings gets an array size
     * of 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvError, 3);
        sViewsWithIds.put(R.id.btnPayYear, 4);
        sViewsWithIds.put(R.id.btnPay, 5);
        sViewsWithIds.put(R.id.tvMsg, 6);
        sViewsWithIds.put(R.id.tvQQ, 7);
        sViewsWithIds.put(R.id.tvWeChat, 8);
        sViewsWithIds.put(R.id.tvMail, 9);
        sViewsWithIds.put(R.id.tvQQGroup, 10);
        sViewsWithIds.put(R.id.vgScrollingImage, 11);
        sViewsWithIds.put(R.id.ivBottom, 12);
    }
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final Button payButton;
    public final Button payYearButton;
    public final ImageView bottomImage;
    private final RelativeLayout mboundView0;
    public final Toolbar toolbar;
    public final TextView errorText;
    public final TextView mailText;
    public final TextView messageText;
    public final TextView qqText;
    public final TextView qqGroupText;
    public final TextView titleText;
    public final TextView weChatText;
    public final FrameLayout scrollingImageContainer;

    public ActivityPayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Both pay buttons are found by id, so unlike the root they keep their tags and receive no
        // click listener from this binding.
        this.payButton = (Button) bindings[5];
        this.payYearButton = (Button) bindings[4];
        this.bottomImage = (ImageView) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root was placed by its tag, so only its tag is cleared here.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.errorText = (TextView) bindings[3];
        this.mailText = (TextView) bindings[9];
        this.messageText = (TextView) bindings[6];
        this.qqText = (TextView) bindings[7];
        this.qqGroupText = (TextView) bindings[10];
        this.titleText = (TextView) bindings[2];
        this.weChatText = (TextView) bindings[8];
        this.scrollingImageContainer = (FrameLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's call sets this to 0x1, so a rebind is pending from the moment
                // the binding is created.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind is still owed. The only place that resets it to zero
            // is executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset inside the lock so that this read and a concurrent
            // invalidateAll never interleave.
            mDirtyFlags = 0;
        }
    }
	public static ActivityPayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this tag is accepted. A view already bound once has had its tag
        // cleared, so binding it again throws.
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
