package com.eldaza.text.databinding;

import android.view.View;

/**
 * Holds the views of the vh_text layout (text list rows). It has the views of vh_text_2, so it
 * binds them as VhText2Binding does; its holder calls the lock icon ivLock.
 */
public class VhTextBinding extends VhText2Binding {

	public final android.widget.ImageView ivLock;

	public VhTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root);
		this.ivLock = ivLockIcon;
	}

	public static VhTextBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		// A view whose tag is not this exact string, null included, throws.
		if (!"layout/vh_text_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VhTextBinding(bindingComponent, view);
	}
}
