/*
 * Maps a tag row's name, count, lock image and more button into fields, with the root typed as a
 * ForegroundLinearLayout. bind(View) delegates to bind(View, component) with the default
 * component, and that method checks the view tag before constructing. invalidateAll sets
 * mDirtyFlags, hasPendingBindings reports it and executeBindings clears it, all under the object's
 * lock.
 */
package com.eldaza.text.databinding;

import android.view.View;

import com.eldaza.text.R;

public class VhTagBinding extends android.databinding.ViewDataBinding {
	   
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tvName, 1);
		sViewsWithIds.put(R.id.tvCount, 2);
		sViewsWithIds.put(R.id.ivLock, 3);
		sViewsWithIds.put(R.id.ibMore, 4);
	}
	// views
	public final android.widget.ImageButton ibMore;
	public final android.widget.ImageView ivLock;
	private final android.support.design.internal.ForegroundLinearLayout rootLayout;
	public final android.widget.TextView tvCount;
	public final android.widget.TextView tvName;

	public VhTagBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		// The 0 passed to the superclass means no observable fields are tracked, which matches
		// onFieldChange always returning false.
		super(bindingComponent, root, 0);
		// Length 5 covers the root at slot 0 and the four ids at slots 1 to 4. For example, ibMore
		// was registered at 4, so it is read from bindings[4].
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.ibMore = (android.widget.ImageButton) bindings[4];
		this.ivLock = (android.widget.ImageView) bindings[3];
		this.rootLayout = (android.support.design.internal.ForegroundLinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvCount = (android.widget.TextView) bindings[2];
		this.tvName = (android.widget.TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}
	public static VhTagBinding bind(View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}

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
		// Clearing happens under the lock, so hasPendingBindings reports false once this runs.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
}
	public static VhTagBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/vh_tag_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VhTagBinding(bindingComponent, view);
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
