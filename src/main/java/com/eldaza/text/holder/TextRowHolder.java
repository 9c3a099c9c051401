package com.eldaza.text.holder;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.databinding.VhTextBinding;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.event.TextHolder;
import com.eldaza.text.event.TextWrapper;
import com.eldaza.text.pattern.AppPatternView;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.todo.TodoPreviewViewHolder;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.view.GridSpacingItemDecoration;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TextRowHolder extends TextCardBase<Text> {

    /**
     * Assigned in initViews; all view access goes through it.
     */
    VhTextBinding binding;

    private ItemAdapter todoAdapter;

    /**
     * Empty stored pattern shows a toast; otherwise the pattern dialog opens, and on success it
     * goes to DetailActivity or RecordActivity by boolParam3 and then closes.
     */
    private void showUnlockDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pattern = prefs.getString("pattern_lock_value", "");
        if (StringUtils.isEmpty(pattern)) {
            Toast.makeText(context, "请先至设置中设置手势密码", Toast.LENGTH_SHORT).show();
        } else {
            AppPatternView patternView = new AppPatternView(context);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("解锁查看").setView(patternView).show();
            patternView.setMode(1);
            patternView.setCallback(new AppPatternView.PatternLockCallback() {
                @Override
                public void onSuccess() {
                    if (data.isBoolParam3()) {
                        DetailActivity.start(context, data.getContent());
                    } else {
                        RecordActivity.start(context, data.getContent(), null);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Needs binding set, so initViews calls it last.
     */
    private void setupRecycler() {
        TypeRegistry typeRegistry = new TypeRegistry()
                .add(TodoPreviewViewHolder.class);
        todoAdapter = new ItemAdapter(typeRegistry);
        todoAdapter.setHasMore(false);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) DisplayUtil.dipToPx(context, 0.0F), false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(todoAdapter);
        binding.recyclerView.setHasFixedSize(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vh_text;
    }

    @Override
    public void onBind(ItemData<Text> data) {
        Text text = data.getContent();
        // Any nonzero top value shows the pinned marker.
        if (text.getTop() != 0) {
            binding.tvTop.setVisibility(View.VISIBLE);
        } else {
            binding.tvTop.setVisibility(View.GONE);
        }
        // A locked note hides all content views and shows a title, falling back to a placeholder
        // when the title is empty.
        if (text.getLock()) {
            binding.ivLock.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(StringUtils.defaultIfEmpty(text.getTitle(), "无标题"));
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvContent.setVisibility(View.GONE);
            binding.hsvTag.setVisibility(View.GONE);
            binding.ivImage.setVisibility(View.GONE);
            binding.tvUpdate.setVisibility(View.GONE);
            binding.vgTodo.setVisibility(View.GONE);
            binding.ivFile.setVisibility(View.GONE);
        } else {
            binding.ivLock.setVisibility(View.GONE);
            if (StringUtils.isEmpty(text.getTitle())) {
                binding.tvTitle.setText("");
                binding.tvTitle.setVisibility(View.GONE);
            } else {
                binding.tvTitle.setText(text.getTitle());
                binding.tvTitle.setVisibility(View.VISIBLE);
            }
            // Unlike the card holder, the body is always set, even when a title exists.
            binding.tvContent.setText(text.getContent());
            binding.tvContent.setVisibility(View.VISIBLE);

            // Split on '|' skips empty tokens; removeAllViews clears chips left by an earlier
            // bind.
            if (StringUtils.isEmpty(text.getTag())) {
                binding.hsvTag.setVisibility(View.GONE);
            } else {
                binding.hsvTag.setVisibility(View.VISIBLE);
                String[] tags = StringUtils.split(StringUtils.defaultString(text.getTag()), "|");
                binding.llTag.removeAllViews();
                for (String tag : tags) {
                    TagView tagView = new TagView(context);
                    tagView.setText(tag);
                    binding.llTag.addView(tagView);
                }
            }

            // Visible only for an update 1 to 4999 ms old: 3000 ms shows it, 6000 ms hides it, and
            // a future update time gives a negative gap and hides it.
            long sinceUpdate = System.currentTimeMillis() - text.getUpdateTime();
            if (sinceUpdate < 1000 * 5 && sinceUpdate > 0) {
                binding.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                binding.tvUpdate.setVisibility(View.GONE);
            }

            // Loads just the first entry of the "images" attribute list.
            if (!data.hasAttr("images")) {
                binding.ivImage.setVisibility(View.GONE);
            } else {
                ArrayList image = (ArrayList) data.getAttrs().get("images");
                binding.ivImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(image.get(0))
                        .placeholder(R.drawable.bg_image_placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(binding.ivImage);
            }

            // Pending rows first, then done rows marked enabled, all tagged with the note's uuid.
            if (text.getIsTodo()) {
                binding.vgTodo.setVisibility(View.VISIBLE);
                String[] undoArray = StringUtils.split(StringUtils.defaultString(text.getTodo()), "|");
                String[] doneArray = StringUtils.split(StringUtils.defaultString(text.getDone()), "|");

                ArrayList<ItemData> list = new ArrayList<>();

                for (String todo : undoArray) {
                    ItemDataFactory.create(todo).setHolderClass(TodoPreviewViewHolder.class).setTag(text.getUuid()).addTo(list);
                }

                for (String todo : doneArray) {
                    ItemDataFactory.create(todo).setHolderClass(TodoPreviewViewHolder.class).setTag(text.getUuid()).setEnabled(true).addTo(list);
                }


                Log.d("TextVH", "onBindData: " + doneArray.length);
                todoAdapter.setItems(list);
                todoAdapter.refresh();

                // Checks the note's body rather than the view, because the body is always shown
                // here.
                if (StringUtils.isEmpty(text.getContent())) {
                    // 无正文，只有代办事项
                    binding.tvContent.setVisibility(View.GONE);
                    binding.lineDone.setVisibility(View.GONE);
                } else {
                    binding.lineDone.setVisibility(View.VISIBLE);
                    binding.tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                binding.vgTodo.setVisibility(View.GONE);
            }

            // Either attachment string being non-empty shows the file icon.
            if (StringUtils.isEmpty(text.getLocalAttachment())
                    && StringUtils.isEmpty(text.getAttachment())) {
                binding.ivFile.setVisibility(View.GONE);
            } else {
                binding.ivFile.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.bind(getItemView());
        // Enabled item posts TextHolder; otherwise a locked note opens the unlock dialog and an
        // unlocked one goes to DetailActivity or RecordActivity by boolParam3.
        binding.llTag.setOnClickListener(v -> {
            if (data.isEnabled()) {
                EventBus.getDefault().post(new TextHolder(data.getContent()));
            } else {
                if (data.getContent().getLock()) {
                    // 显示解锁弹窗
                    showUnlockDialog();
                } else {
                    if (data.isBoolParam3()) {
                        DetailActivity.start(context, data.getContent());
                    } else {
                        RecordActivity.start(context, data.getContent(), null);
                    }
                }
            }
        });

        // Same choice as the tag row click.
        binding.cardBg.setOnClickListener(v -> {
            if (data.isEnabled()) {
                EventBus.getDefault().post(new TextHolder(data.getContent()));

            } else {
                if (data.getContent().getLock()) {
                    // 显示解锁弹窗
                    showUnlockDialog();
                } else {
                    if (data.isBoolParam3()) {
                        DetailActivity.start(context, data.getContent());
                    } else {
                        RecordActivity.start(context, data.getContent(), null);
                    }
                }
            }
        });
        // Returns true so a long press never also triggers the click; only items that are not
        // enabled post TextWrapper.
        binding.cardBg.setOnLongClickListener(v -> {

            if (!data.isEnabled()) {
                EventBus.getDefault().post(new TextWrapper(data.getContent()));
            }
            return true;
        });

        setupRecycler();

    }

}
