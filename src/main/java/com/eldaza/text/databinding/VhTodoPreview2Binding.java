package com.eldaza.text.databinding;

import android.view.View;

/**
 * Holds the views of one todo row in an exported image (vh_todo_preview_2). It has the views of
 * vh_todo_preview, so it binds them as VhTodoPreviewBinding does.
 */
public class VhTodoPreview2Binding extends VhTodoPreviewBinding {

    public VhTodoPreview2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static VhTodoPreview2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/vh_todo_preview_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VhTodoPreview2Binding(bindingComponent, view);
    }
}
