/*
 * Binds the views of one layout into typed fields but binds no data. The constructor maps the view
 * tree once into an array, copies fixed array slots into fields, and then marks the binding dirty.
 * bind checks the root's tag before it constructs. mDirtyFlags is shared under the object's lock
 * by invalidateAll, hasPendingBindings and executeBindings, and executeBindings only clears it.
 */
package com.eldaza.text.databinding;

import android.view.View;

import com.eldaza.text.R;

public class FragmentListBinding extends android.databinding.ViewDataBinding {
	   
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
	 * ids here start at 1, and the array size of 5 in the constructor covers slots 0 to 4.
	 */
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.recyclerView, 1);
		sViewsWithIds.put(R.id.tv_empty, 2);
		sViewsWithIds.put(R.id.fab, 3);
		sViewsWithIds.put(R.id.tvNotice, 4);
	}
	// views
	public final android.support.design.widget.FloatingActionButton fab;
	private final android.widget.LinearLayout rootLayout;
	public final com.eldaza.text.view.EmptyRecyclerView recyclerView;
	public final android.widget.ImageView ivEmpty;
	public final android.widget.TextView tvNotice;

	public FragmentListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Fields are filled from fixed slots, so a slot number here and in sViewsWithIds must
		// change together. For example, R.id.fab was put at 3, so it is read from bindings[3].
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.fab = (android.support.design.widget.FloatingActionButton) bindings[3];
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.recyclerView = (com.eldaza.text.view.EmptyRecyclerView) bindings[1];
		this.ivEmpty = (android.widget.ImageView) bindings[2];
		this.tvNotice = (android.widget.TextView) bindings[4];
		setRootTag(root);
		invalidateAll();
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
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
}
	public static FragmentListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/fragment_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentListBinding(bindingComponent, view);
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
