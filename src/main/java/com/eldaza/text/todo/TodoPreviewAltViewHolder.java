package com.eldaza.text.todo;

import android.databinding.DataBindingUtil;
import android.widget.CompoundButton;

import com.eldaza.text.R;
import com.eldaza.text.adapter.BaseHolder;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.databinding.VhTodoPreview2Binding;
import com.eldaza.text.event.StringObservableFlag;

public class TodoPreviewAltViewHolder extends BaseHolder<String> {

    private VhTodoPreview2Binding binding;

    @Override
    public int getLayoutId() {
        return R.layout.vh_todo_preview_2;
    }

    @Override
    public void onBind(final ItemData<String> itemData) {
        binding.etContent.setText(itemData.getContent());
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not post a spurious event for the newly bound item.
        binding.cbCheck.setOnCheckedChangeListener(null);
        // An enabled item shows as checked in the subtitle color; otherwise it is unchecked in the
        // normal text color.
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
        // Binds once per item view; onBind relies on this having run first.
        binding = DataBindingUtil.bind(getItemView());
    }

}
