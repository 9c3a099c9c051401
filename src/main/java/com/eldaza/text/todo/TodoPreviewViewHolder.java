package com.eldaza.text.todo;

import android.databinding.DataBindingUtil;
import android.widget.CompoundButton;

import com.eldaza.text.R;
import com.eldaza.text.adapter.BaseHolder;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.databinding.VhTodoPreviewBinding;
import com.eldaza.text.event.StringObservableFlag;

public class TodoPreviewViewHolder extends BaseHolder<String> {

    private VhTodoPreviewBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.vh_todo_preview;
    }

    @Override
    public void onBind(final ItemData<String> itemData) {
        binding.etContent.setText(itemData.getContent());
        // Detaching the listener first keeps the programmatic setChecked below from firing an
        // event for the row being rebound.
        binding.cbCheck.setOnCheckedChangeListener(null);
        // Checked means enabled and uses the subtitle color; unchecked uses the regular text
        // color.
        if (itemData.isEnabled()) {
            binding.cbCheck.setChecked(true);
            binding.etContent.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorSubTitle));
        } else {
            binding.cbCheck.setChecked(false);
            binding.etContent.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorText));
        }

        binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringObservableFlag(itemData, b));
            }
        });

    }

    @Override
    public void initViews() {
        // Created once when the view is made; every later bind reuses this binding.
        binding = DataBindingUtil.bind(getItemView());
    }

}
