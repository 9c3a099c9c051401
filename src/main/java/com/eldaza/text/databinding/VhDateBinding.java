/*
 * Wraps one layout's root and its single date text view in fields. The constructor maps the tree,
 * and the dirty-flag methods coordinate rebinding under the object's lock, though no value is ever
 * written to a view.
 */
package com.eldaza.text.databinding;

import android.view.View;

import com.eldaza.text.R;

public class VhDateBinding extends android.databinding.ViewDataBinding {
	   
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tv_date, 1);
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	public final android.widget.TextView tvDate;

	public VhDateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// An array length of 2 holds slot 0 for the root and slot 1 for R.id.tv_date.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvDate = (android.widget.TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Any nonzero value means a rebind is pending, and the constructor's invalidateAll replaces -1
	 * with 1.
	 */
	private long mDirtyFlags = -1L;

	public void invalidateAll() {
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
	public static VhDateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		// Throws unless the view carries this layout's tag string, so a view inflated from another
		// layout is refused before any cast.
		if (!"layout/vh_date_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VhDateBinding(bindingComponent, view);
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
