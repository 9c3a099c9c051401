/*
 * Maps a layout of thirteen id'd views plus its root into typed fields. These include a CardView,
 * several TextViews and ImageViews, a DisableTouchLinearLayout, an UnRecyclerView, a plain View, a
 * HorizontalScrollView and a LinearLayout. Construction maps the tree once, casts each slot,
 * clears the root tag and marks the binding dirty, and bind refuses any view without this layout's
 * tag. No data is bound; the dirty flag only tracks pending rebinds under the object's lock.
 */
package com.eldaza.text.databinding;

import android.view.View;

import com.eldaza.text.R;

public class VhText2Binding extends android.databinding.ViewDataBinding {
	   
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		// The registration order fixes each slot, from 1 for R.id.vgCardBg through 13 for
		// R.id.tvTop, and the constructor reads the same numbers.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.vgCardBg, 1);
		sViewsWithIds.put(R.id.tvTitle, 2);
		sViewsWithIds.put(R.id.ivLock, 3);
		sViewsWithIds.put(R.id.vgTodo, 4);
		sViewsWithIds.put(R.id.recyclerView, 5);
		sViewsWithIds.put(R.id.lineDone, 6);
		sViewsWithIds.put(R.id.tvContent, 7);
		sViewsWithIds.put(R.id.hsvTag, 8);
		sViewsWithIds.put(R.id.llTag, 9);
		sViewsWithIds.put(R.id.ivFile, 10);
		sViewsWithIds.put(R.id.tvUpdate, 11);
		sViewsWithIds.put(R.id.ivImage, 12);
		sViewsWithIds.put(R.id.tvTop, 13);
	}
	// views
	public final com.eldaza.text.view.DisableTouchLinearLayout vgTodo;
	public final android.widget.HorizontalScrollView hsvTag;
	public final android.widget.LinearLayout llTag;
	public final android.widget.ImageView ivFile;
	public final android.widget.ImageView ivImage;
	public final android.widget.ImageView ivLockIcon;
	private final android.widget.LinearLayout rootLayout;
	public final android.widget.TextView tvTitle;
	public final android.widget.TextView tvTop;
	public final android.widget.TextView tvUpdate;
	public final android.widget.TextView tvContent;
	public final com.eldaza.text.view.UnRecyclerView recyclerView;
	public final android.view.View lineDone;
	public final android.support.v7.widget.CardView cardBg;

	public VhText2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Length 14 is slot 0 for the root plus the 13 registered ids. Adding a view needs a new
		// slot here, an entry in sViewsWithIds and a field cast.
		final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
		this.vgTodo = (com.eldaza.text.view.DisableTouchLinearLayout) bindings[4];
		this.hsvTag = (android.widget.HorizontalScrollView) bindings[8];
		this.llTag = (android.widget.LinearLayout) bindings[9];
		this.ivFile = (android.widget.ImageView) bindings[10];
		this.ivImage = (android.widget.ImageView) bindings[12];
		// R.id.ivLock was registered at slot 3, so that image view lands in the field ivLockIcon.
		this.ivLockIcon = (android.widget.ImageView) bindings[3];
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvTitle = (android.widget.TextView) bindings[2];
		this.tvTop = (android.widget.TextView) bindings[13];
		this.tvUpdate = (android.widget.TextView) bindings[11];
		this.recyclerView = (com.eldaza.text.view.UnRecyclerView) bindings[5];
		this.tvContent = (android.widget.TextView) bindings[7];
		this.lineDone = (android.view.View) bindings[6];
		// bindings[1] is the R.id.vgCardBg view cast to CardView, and the cast fails at
		// construction if the layout holds another type there.
		this.cardBg = (android.support.v7.widget.CardView) bindings[1];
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
	public static VhText2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		// Only views tagged with this layout's string pass, and any other view raises a
		// RuntimeException that names the tag it found.
		if (!"layout/vh_text_2_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VhText2Binding(bindingComponent, view);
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
