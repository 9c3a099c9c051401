package com.eldaza.text.todo;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldaza.text.R;
import com.eldaza.text.adapter.BaseHolder;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.databinding.VhTodoBinding;
import com.eldaza.text.event.StringObservableFlag;
import com.eldaza.text.event.StringObservableHolder;
import com.eldaza.text.event.StringObservableWrapper;

/**
 * 待办
 */
public class TodoViewHolder extends BaseHolder<String> {

    private VhTodoBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.vh_todo;
    }

    @Override
    public void onBind(final ItemData<String> itemData) {
        binding.etContent.setText(itemData.getContent());
        // The old listener is dropped before setChecked so that restoring state on a recycled row
        // does not post an event.
        binding.cbCheck.setOnCheckedChangeListener(null);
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

        // boolParam2 is a one-shot focus request; clearing it after focusing stops a later rebind
        // of the same item from grabbing focus again.
        if (itemData.isBoolParam2()) {
            binding.etContent.requestFocus();
            itemData.setBoolParam2(false);
        }

        // A locked item cannot be focused or long-pressed and hides its close button. The other
        // branch restores all of these, including touch focus, because a recycled view may still
        // carry a previous item's locked state.
        if (itemData.isBoolParam3()) {
            binding.etContent.setLongClickable(false);
            binding.etContent.setFocusable(false);
            binding.ibClose.setVisibility(View.GONE);
        } else {
            binding.ibClose.setVisibility(View.VISIBLE);
            binding.etContent.setLongClickable(true);
            binding.etContent.setFocusable(true);
            binding.etContent.setFocusableInTouchMode(true);
        }

    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.bind(getItemView());
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the currently bound item, not one captured at creation, since this
                // listener outlives individual binds.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringObservableHolder(data));
            }
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every change, including the setText in onBind, and copies the whole
                // field into the bound item.
                data.setContent(getText());
            }
        });
        binding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the IME Done action or a hardware Enter key-down counts. The event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StringObservableWrapper(data));
                    handled = true;
                }
                // Returning true consumes the action, so the editor's default handling does not
                // also run.
                return handled;
            }
        });
    }

    /**
     * Returns the live contents of the edit field; the text watcher uses it to keep the item in
     * sync.
     */
    public String getText() {
        return binding.etContent.getText().toString();
    }
}
