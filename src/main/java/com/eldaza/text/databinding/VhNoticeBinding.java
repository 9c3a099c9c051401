/*
 * Exposes a notice row's title, description and time text views as fields. The one-argument bind
 * supplies the default component and defers to the two-argument bind, which checks the tag and
 * constructs. A single dirty flag, guarded by the object's lock, tracks rebinding.
 */
package com.eldaza.text.databinding;

import android.view.View;

import com.eldaza.text.R;

public class VhNoticeBinding extends android.databinding.ViewDataBinding {
	   
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tvTitle, 1);
		sViewsWithIds.put(R.id.tvDesc, 2);
		sViewsWithIds.put(R.id.tvTime, 3);
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	public final android.widget.TextView tvDesc;
	public final android.widget.TextView tvTime;
	public final android.widget.TextView tvTitle;

	public VhNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Length 4: slot 0 is the root, and slots 1 to 3 are tvTitle, tvDesc and tvTime as
		// registered in sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvDesc = (android.widget.TextView) bindings[2];
		this.tvTime = (android.widget.TextView) bindings[3];
		this.tvTitle = (android.widget.TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}
	public static VhNoticeBinding bind(View view) {
		// Uses whatever component DataBindingUtil currently holds as its default.
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	private long mDirtyFlags = -1L;

	public void invalidateAll() {
		// The flag is written inside the lock before requestRebind, so hasPendingBindings already
		// reports true when the rebind is requested.
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
			synchronized (this) {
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
			mDirtyFlags = 0;
		}
}
	public static VhNoticeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/vh_notice_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VhNoticeBinding(bindingComponent, view);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Every variable id is refused with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
