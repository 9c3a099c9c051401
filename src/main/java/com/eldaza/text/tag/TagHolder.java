/*
 * Shows one tag as a list row with its name and a more button. The button opens a popup menu whose
 * delete item posts a TagWrapper on the default EventBus, where TagListActivity's onClickDelete
 * handles it. initViews must run before onBind, because onBind writes through the binding that
 * initViews creates.
 */
package com.eldaza.text.tag;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.eldaza.text.R;
import com.eldaza.text.adapter.BaseHolder;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.databinding.VhTagBinding;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.event.TagWrapper;

import org.greenrobot.eventbus.EventBus;

public class TagHolder extends BaseHolder<Tag> {

    private VhTagBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.vh_tag;
    }

    @Override
    public void onBind(ItemData<Tag> itemData) {
        final Tag tag = itemData.getContent();
        binding.tvName.setText(tag.getName());
    }

    @Override
    public void initViews() {

        binding = VhTagBinding.bind(this.getItemView());
        binding.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Tag tag;
                try {
                    // The event carries a clone taken when the menu opens, so the receiver does
                    // not share the adapter's own Tag. If cloning fails, no menu appears.
                    tag = data.getContent().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return;
                }
                PopupMenu menu = new PopupMenu(context, binding.ibMore);
                menu.inflate(R.menu.menu_tag_pop);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                EventBus.getDefault().post(new TagWrapper(tag));
                                break;
                        }
                        // Returning true marks every item click as handled, including ids other
                        // than action_delete, which post nothing.
                        return true;
                    }
                });
                menu.show();
            }

        });
    }

}
