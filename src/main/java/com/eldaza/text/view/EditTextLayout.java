/*
 * Wraps an inflated single-EditText layout in a LinearLayout and exposes its text: getContent
 * reads it trimmed, and setText replaces it and moves the cursor to the end.
 */
package com.eldaza.text.view;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldaza.text.R;
import com.eldaza.text.databinding.ViewEdittextBinding;

public class EditTextLayout extends LinearLayout {

    private ViewEdittextBinding binding;

    public EditTextLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated view to this layout at once, so binding.etContent is
        // usable as soon as the constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edittext, this, true);
    }

    public String getContent(){
        return binding.etContent.getText().toString().trim();
    }

    public EditText getEditText(){
        return binding.etContent;
    }

    public void setText(CharSequence sequence) {
        binding.etContent.setText(sequence);
        binding.etContent.setSelection(sequence.length());
    }
}
