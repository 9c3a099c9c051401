package com.eldaza.text.holder;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.databinding.VhText2Binding;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.event.TextHolder;
import com.eldaza.text.event.TextWrapper;
import com.eldaza.text.pattern.AppPatternView;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.todo.TodoPreviewViewHolder;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.TimeUtil;
import com.eldaza.text.view.GridSpacingItemDecoration;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TextCardHolder extends TextCardBase<Text> {

    /**
     * Set from the item view in initViews; every other method reaches its views through it.
     */
    VhText2Binding binding;

    /**
     * Pixel edge of the preview image in its default size, from 78dp; static, so all instances
     * share the value the latest initViews wrote.
     */
    static int largeImageSize;

    /**
     * Reduced edge from 68dp, used when the card shows less text or no tags.
     */
    static int smallImageSize;

    private ItemAdapter todoAdapter;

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
        return R.layout.vh_text_2;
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
        // A locked note shows only the lock icon and a title, using a fixed placeholder when the
        // title is empty; every view that could reveal content is hidden, and the image size is
        // not touched.
        if (text.getLock()) {
            binding.ivLockIcon.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(StringUtils.defaultIfEmpty(text.getTitle(), "无标题"));
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvContent.setVisibility(View.GONE);
            binding.hsvTag.setVisibility(View.GONE);
            binding.ivImage.setVisibility(View.GONE);
            binding.tvUpdate.setVisibility(View.GONE);
            binding.vgTodo.setVisibility(View.GONE);
            binding.ivFile.setVisibility(View.GONE);
        } else {
            // params is the image's live LayoutParams, so writes go straight to the view;
            // resetting to the large size first undoes a small size left on this recycled view by
            // an earlier bind.
            ViewGroup.LayoutParams params = binding.ivImage.getLayoutParams();
            params.width = largeImageSize;
            params.height = largeImageSize;
            binding.ivLockIcon.setVisibility(View.GONE);
            if (StringUtils.isEmpty(text.getTitle())) {
                binding.tvTitle.setText("");
                binding.tvTitle.setVisibility(View.GONE);
            } else {
                binding.tvTitle.setText(text.getTitle());
                binding.tvTitle.setVisibility(View.VISIBLE);
            }
            // Title-only mode needs both boolParam2 and a non-empty title: the body is cleared and
            // the image shrinks. With boolParam2 set but no title, the body still shows so the
            // card keeps some text.
            if (data.isBoolParam2() && !StringUtils.isEmpty(text.getTitle())) {
                binding.tvContent.setText("");
                binding.tvContent.setVisibility(View.GONE);
                if (data.isBoolParam2()) {
                    params.width = smallImageSize;
                    params.height = smallImageSize;
                }
            } else {
                binding.tvContent.setText(text.getContent());
                binding.tvContent.setVisibility(View.VISIBLE);
            }

            // Tags show only when present and boolParam4 is set; split on '|' drops empty tokens,
            // so "a||b" gives two chips, and removeAllViews keeps chips from an earlier bind from
            // piling up.
            if (!StringUtils.isEmpty(text.getTag()) && data.isBoolParam4()) {
                binding.hsvTag.setVisibility(View.VISIBLE);
                String[] tags = StringUtils.split(StringUtils.defaultString(text.getTag()), "|");
                binding.llTag.removeAllViews();
                for (String tag : tags) {
                    TagView tagView = new TagView(context);
                    tagView.setText(tag);
                    binding.llTag.addView(tagView);
                }
            } else {
                binding.hsvTag.setVisibility(View.GONE);
                // With boolParam4 off the image shrinks even if there are no tags; an empty tag
                // string with boolParam4 on keeps the large size.
                if (!data.isBoolParam4()) {
                    params.width = smallImageSize;
                    params.height = smallImageSize;
                }
            }

            // Relative update time plus body length; StringUtils.length counts a null body as 0,
            // so a bodiless note ends in "0字".
            binding.tvUpdate.setText(
                    "更新于 " + TimeUtil.formatRelativeTime(text.getUpdateTime()) + " · " + StringUtils.length(text.getContent()) + "字"
            );
            binding.tvUpdate.setVisibility(View.VISIBLE);

            // Only the first entry of the "images" list is loaded, center-cropped into the square
            // with a placeholder while loading.
            if (!data.hasAttr("images")) {
                binding.ivImage.setVisibility(View.GONE);
            } else {
                ArrayList image = (ArrayList) data.getAttrs().get("images");
                binding.ivImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(image.get(0))
                        .centerCrop()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(binding.ivImage);
            }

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


                // The list is replaced on every bind, so rows from a previously bound note never
                // remain.
                todoAdapter.setItems(list);
                todoAdapter.refresh();

                // Content hidden above (title only) counts as none.
                if (StringUtils.isEmpty(binding.tvContent.getText())) {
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

            // The file icon shows when either the local or the remote attachment string is
            // non-empty.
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

        // Recomputed on every initViews from the current context's density and written to the
        // static fields.
        largeImageSize = (int) DisplayUtil.dipToPx(context, 78.0F);
        smallImageSize = (int) DisplayUtil.dipToPx(context, 68.0F);

        // Must come before the listeners and setupRecycler, which all use binding.
        binding = DataBindingUtil.bind(getItemView());
        // Enabled item: post a TextHolder event with the note. Otherwise a locked note opens the
        // unlock dialog, and an unlocked one opens DetailActivity when boolParam3 is set, else
        // RecordActivity.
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

        // The card background follows the same three-way choice as the tag row.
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
        // Only items that are not enabled post a TextWrapper; returning true in every case
        // consumes the press, so no click follows it.
        binding.cardBg.setOnLongClickListener(v -> {

            if (!data.isEnabled()) {
                EventBus.getDefault().post(new TextWrapper(data.getContent()));
            }
            return true;
        });

        // Last, because it needs the bound recyclerView.
        setupRecycler();

    }


    /**
     * With no stored pattern the user only gets a toast; otherwise a dialog holding a pattern view
     * is shown.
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
                    // A correct pattern leads to the same destination an unlocked click would
                    // choose, and only then is the dialog closed.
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
}
