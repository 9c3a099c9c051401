/*
 * Shows one Text note read from the launching Intent and lets its checklist be ticked in place.
 * onCreate injects textRepository, tints the toolbar and fab by the night and theme preferences,
 * and builds markdownConfig and both adapters. It then calls bindText, which fills the title, lock
 * icon, content, times, length, tags, images, attachments and the open and done checklists from
 * the held text. Ticking a row raises StringObservableFlag: onTodoClickCheckEvent moves the row
 * between adapters, saves a cloned copy with both lists joined by '|', and posts BooleanWrapper.
 * This same activity receives that event in onRefreshEvent, reloads the note by uuid and binds it
 * again. EventBus registration runs from onCreate to onDestroy.
 */
package com.eldaza.text.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.databinding.ActivityDetailBinding;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.StringObservableFlag;
import com.eldaza.text.export.ExportImageActivity;
import com.eldaza.text.holder.TagView;
import com.eldaza.text.image.ImageActivity;
import com.eldaza.text.record.FileView;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.todo.TodoViewHolder;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.TimeUtil;
import com.eldaza.text.view.GridSpacingItemDecoration;

import ru.noties.markwon.spans.AsyncDrawable;
import ru.noties.markwon.spans.SpannableTheme;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.SpannableConfiguration;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseActivity {

    private ActivityDetailBinding binding;
    /**
     * The note on screen. It is set from the extra in onCreate and replaced by each reload in
     * onRefreshEvent, and every bindText call reads it again.
     */
    private Text text;
    /**
     * True only when started through the three-argument start. It hides the fab and titles the bar
     * as a preview.
     */
    private boolean preview;
    private SpannableConfiguration markdownConfig;

    private ItemAdapter todoAdapter;
    private ItemAdapter doneAdapter;

    /**
     * Left package-private so DetailActivity_MembersInjector can assign it. It stays null until
     * the inject call in onCreate, so nothing may use it before then.
     */
    DataRepository textRepository;

    /**
     * The Text travels as a Serializable extra under "TEXT". Without a "PREVIEW" extra, onCreate
     * reads preview as false.
     */
    public static void start(Context context, Text text) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("TEXT", text);
        context.startActivity(intent);
    }

    public static void start(Context context, Text text, boolean preview) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("TEXT", text);
        intent.putExtra("PREVIEW", preview);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        getApp().getAppComponent().inject(this);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The tint is color5 unless night is off and theme starts with "light". The stored default
        // "default" gives color5, while a theme such as "light" with night off gives color51. The
        // fab check below repeats this rule.
        if (preferences.getBoolean("night", false) ||
                !StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        } else {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        // bindText reads text with no null check, so the activity must be started with a "TEXT"
        // extra, as both start methods do.
        text = (Text) getIntent().getSerializableExtra("TEXT");
        preview = getIntent().getBooleanExtra("PREVIEW", false);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-Blk.otf");
        binding.tvMDHint.setTypeface(typeface);

        // Must be built before bindText(), which hands it to Markwon.markdown for type-1 content; 6dp is
        // converted to pixels first.
        markdownConfig = SpannableConfiguration.builder(this)
                .theme(SpannableTheme.builderWithDefaults(this)
                        .codeMultilineMargin((int) DisplayUtil.dipToPx(this, 6))
                        .build())
                .asyncDrawableLoader(new AsyncDrawable.Loader() {
                    @Override
                    public void cancel( String key ) {

                    }

                    @Override
                    public void load( String key, AsyncDrawable request ) {
                        Log.d("DetailActivity", "load: " + key);
                    }
                }).build();

        if (preferences.getBoolean("night", false) ||
                !StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_mode_edit, R.color.color5));
        } else {
            binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_mode_edit, R.color.color51));
        }

        // The adapters must exist before bindText, which calls setItems on both.
        setupRecyclerViews();

        bindText();
        // Registration happens only after the first bind, so an event posted during onCreate is
        // not delivered here. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds two lists configured the same way, one per adapter: one-column 6dp spacing, a
     * vertical linear layout and the default item animator.
     */
    private void setupRecyclerViews() {
        todoAdapter = new ItemAdapter(new TypeRegistry().add(TodoViewHolder.class));
        todoAdapter.setHasMore(false);

        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) DisplayUtil.dipToPx(this, 6), false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(todoAdapter);
        // With a fixed size set, adapter changes do not make the RecyclerView lay itself out
        // again. That is why onTodoClickCheckEvent calls requestLayout after moving rows.
        binding.recyclerView.setHasFixedSize(true);

        doneAdapter = new ItemAdapter(new TypeRegistry().add(TodoViewHolder.class));
        doneAdapter.setHasMore(false);

        binding.doneRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) DisplayUtil.dipToPx(this, 6), false));
        binding.doneRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.doneRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.doneRecyclerView.setAdapter(doneAdapter);
        binding.doneRecyclerView.setHasFixedSize(true);
    }

    /**
     * Rebuilds every part of the screen from text. It clears llTag, flexLayout and
     * attachmentFlexLayout before adding children, so repeated calls from onRefreshEvent do not
     * stack duplicate views.
     */
    private void bindText() {
        if (!StringUtils.isEmpty(text.getTitle())) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(text.getTitle());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        if (text.getLock()) {
            binding.ivLock.setVisibility(View.VISIBLE);
        } else {
            binding.ivLock.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(text.getContent())) {
            // Type 1 content goes through Markwon with markdownConfig; any other type is shown as plain
            // text.
            if (text.getType() == 1) {
                CharSequence spannable = Markwon.markdown(markdownConfig, text.getContent());
                Markwon.setText(binding.tvContent, spannable);
            } else {
                binding.tvContent.setText(text.getContent());
            }
            binding.tvContent.setVisibility(View.VISIBLE);
        } else {
            binding.tvContent.setVisibility(View.GONE);
        }
        // Only the creation time shows when the note was never updated (updateTime 0) or both
        // times match. Created 1000 with updated 0 shows one part; created 1000 with updated 2000
        // shows both.
        if(text.getCreateTime() == text.getUpdateTime() || text.getUpdateTime() == 0) {
            binding.tvCreate.setText("创建于 " + TimeUtil.formatRelativeTime(text.getCreateTime()));
        } else {
            binding.tvCreate.setText("创建于 " + TimeUtil.formatRelativeTime(text.getCreateTime()) + " · 更新于 " + TimeUtil.formatRelativeTime(text.getUpdateTime()));
        }
        // Counts the characters of the raw content, markdown syntax included. A null content gives
        // "0字 · ".
        binding.tvCount.setText(StringUtils.length(text.getContent()) + "字 · ");

        if (StringUtils.isEmpty(text.getTag())) {
            binding.hsvTag.setVisibility(View.GONE);
        } else {
            binding.hsvTag.setVisibility(View.VISIBLE);
            // 挂标签
            String[] tags = StringUtils.split(StringUtils.defaultString(text.getTag()), "|");
            binding.llTag.removeAllViews();

            int paddingH = (int) DisplayUtil.dipToPx(this, 6);
            int paddingV = (int) DisplayUtil.dipToPx(this, 4);

            for (String tag : tags) {
                TagView tagView = new TagView(this);
                tagView.setTextSize(12);
                tagView.setTagPadding(paddingH, paddingV);
                tagView.setText(tag);
                binding.llTag.addView(tagView);
            }
        }

        if(preview) {
            binding.fab.setVisibility(View.GONE);
            getSupportActionBar().setTitle("预览");
        } else {
            binding.fab.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("");
        }

        int size = (int) DisplayUtil.dipToPx(this, 88);
        final List<String> images = new ArrayList<>();
        // Remote urls come first, then local paths. images "a|b" with localImages "c" gives [a, b,
        // c], and null fields add nothing.
        String[] urls = StringUtils.split(StringUtils.defaultString(text.getImages()), "|");
        String[] localUrls = StringUtils.split(StringUtils.defaultString(text.getLocalImages()), "|");
        Collections.addAll(images, urls);
        Collections.addAll(images, localUrls);

        binding.flexLayout.removeAllViews();
        if (images.size() == 0) {
            binding.flexLayout.setVisibility(View.GONE);
        } else {
            binding.flexLayout.setVisibility(View.VISIBLE);
        }
        for (final String url : images) {
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    ArrayList<String> arrayList = new ArrayList<>(images);
                    // indexOf finds the first match, so when the same url is listed twice, either
                    // thumbnail opens at the first position. ImageActivity gets its own ArrayList
                    // copy of images.
                    ImageActivity.start(DetailActivity.this, arrayList, arrayList.indexOf(url), false);
                }
            });

            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            imageView.setLayoutParams(lp);
            // Each thumbnail is an 88dp center-cropped square, and Glide caches the source data on
            // disk.
            Glide.with(this).load(url).centerCrop()
                    .placeholder(R.drawable.bg_image_placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            binding.flexLayout.addView(imageView);
        }

        final List<String> attachments = new ArrayList<>();
        // Attachments follow the same order rule as images: remote ones first, then local ones.
        String[] as = StringUtils.split(StringUtils.defaultString(text.getAttachment()), "|");
        String[] las = StringUtils.split(StringUtils.defaultString(text.getLocalAttachment()), "|");
        Collections.addAll(attachments, as);
        Collections.addAll(attachments, las);

        binding.attachmentFlexLayout.removeAllViews();
        if (attachments.size() == 0) {
            binding.attachmentFlexLayout.setVisibility(View.GONE);
        } else {
            binding.attachmentFlexLayout.setVisibility(View.VISIBLE);
        }
        for (final String a : attachments) {
            FileView tv = new FileView(this);
            tv.bind(a, false);
            binding.attachmentFlexLayout.addView(tv);
        }

        if(text.getIsTodo()) {
            binding.vgTodo.setVisibility(View.VISIBLE);
            // Both lists come from '|'-separated strings with empty tokens dropped. Done rows get
            // setEnabled(true), the same flag onTodoClickCheckEvent sets when a row is ticked and
            // clears when it is unticked.
            String[] todo = StringUtils.split(StringUtils.defaultString(text.getTodo()), "|");
            String[] done = StringUtils.split(StringUtils.defaultString(text.getDone()), "|");

            ArrayList<ItemData> todos = new ArrayList<>();
            for (String s : todo) {
                ItemDataFactory.create(s).setHolderClass(TodoViewHolder.class).setBoolParam3(true).addTo(todos);
            }
            todoAdapter.setItems(todos);
            todoAdapter.refresh();

            ArrayList<ItemData> doneItems = new ArrayList<>();
            for(String s : done) {
                ItemDataFactory.create(s).setHolderClass(TodoViewHolder.class).setEnabled(true).setBoolParam3(true).addTo(doneItems);
            }
            doneAdapter.setItems(doneItems);
            doneAdapter.refresh();

            // The done divider shows only when at least one row is ticked.
            if(doneAdapter.getItemCount() <=0) {
                binding.lineDone.setVisibility(View.GONE);
            } else {
                binding.lineDone.setVisibility(View.VISIBLE);
            }

        } else {
            binding.vgTodo.setVisibility(View.GONE);
        }
    }

    private void shareText() {
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the title as the subject and the raw content as the body, through a chooser.
        intent.putExtra(Intent.EXTRA_SUBJECT, text.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.getContent());
        startActivity(Intent.createChooser(intent, "分享到..."));
    }

    public void clickEdit( View v ) {
        // Opens RecordActivity with the currently held text, which after a reload is the refreshed
        // copy.
        RecordActivity.start(this, text, null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back instead of navigating to a parent activity.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);

        // Share and copy icons are tinted only with night off: color51 for a theme starting with
        // "light", color5 otherwise. In night mode nothing is tinted, and edit and send are never
        // tinted here.
        if (!preferences.getBoolean("night", false)) {
            if (StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
                CommonUtil.tintMenuIcon(this, menu.findItem(R.id.action_share), R.color.color51);
                CommonUtil.tintMenuIcon(this, menu.findItem(R.id.action_copy), R.color.color51);
            } else {
                CommonUtil.tintMenuIcon(this, menu.findItem(R.id.action_share), R.color.color5);
                CommonUtil.tintMenuIcon(this, menu.findItem(R.id.action_copy), R.color.color5);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                RecordActivity.start(this, text, null);
                break;
            case R.id.action_share:
                shareText();
                break;
            case R.id.action_send:
                ExportImageActivity.start(this, text);
                break;
            case R.id.action_copy:
                // Copies the raw content as plain text labelled "text_content", then confirms with
                // a toast.
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text_content", text.getContent());

                cmb.setPrimaryClip(clipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
        // Handled items still return whatever super reports, not true.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BooleanWrapper flag) {
        // The flag's value is ignored. Any BooleanWrapper, including the one this activity posts
        // after saving, triggers a reload by uuid.
        if (!isDestroyed()) {
            textRepository.loadText(text.getUuid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Text>() {
                        @Override
                        public void call(final Text t) {
                            text = t;
                            // Binding waits until the main queue is idle. Returning false removes
                            // the handler after one run, so each reload binds once.
                            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                                @Override
                                public boolean queueIdle() {
                                    bindText();
                                    return false;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 选中todo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoClickCheckEvent(StringObservableFlag flag) {
        // flag true moves the item from open to done; false moves it back. Both views are laid out
        // again because each list's height changes. Rows of other screens (the editor) are not ours.
        if (!isDestroyed() && (todoAdapter.getItems().contains(flag.item)
                || doneAdapter.getItems().contains(flag.item))) {
            if(flag.checked) {
                todoAdapter.removeItem(flag.item);
                doneAdapter.addItem(flag.item.setEnabled(true));
                todoAdapter.refresh();
                doneAdapter.refresh();
                binding.recyclerView.requestLayout();
                binding.doneRecyclerView.requestLayout();
            } else {
                todoAdapter.addItem(flag.item.setEnabled(false));
                doneAdapter.removeItem(flag.item);
                todoAdapter.refresh();
                doneAdapter.refresh();
                binding.recyclerView.requestLayout();
                binding.doneRecyclerView.requestLayout();
            }

            // Divider visibility is recomputed after every move, so unticking the last done row
            // hides it.
            if(doneAdapter.getItemCount() <=0) {
                binding.lineDone.setVisibility(View.GONE);
            } else {
                binding.lineDone.setVisibility(View.VISIBLE);
            }

            try {
                // The save works on a clone, so the held text keeps its old lists until the posted
                // BooleanWrapper reloads the saved note.
                Text txt = text.clone();
                txt.setTodo(collectTodos());
                txt.setDone(collectDones());
                // The copy is marked unsynced and stamped with the current time. The new
                // updateTime differs from createTime, so the next bind shows both times.
                txt.setIsSynced(false);
                txt.setUpdateTime(System.currentTimeMillis());

                Log.d("DetailActivity", "onTodoClickCheckEvent update text");
                textRepository.updateText(txt).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Text>() {
                            @Override
                            public void call(Text text1) {
                                // Posted only after the save completes, so the reload in
                                // onRefreshEvent reads the updated note.
                                EventBus.getDefault().post(new BooleanWrapper(false));
                            }
                        });
            } catch (CloneNotSupportedException e) {
                // If cloning fails, nothing is saved, while the rows on screen have already moved.
                e.printStackTrace();
            }
        }
    }

    private String collectTodos() {
        // Items are saved in the list's order, repeated entries included: ["b","a","b"] gives
        // "b|a|b". An empty list gives "".
        List<String> items = new ArrayList<>();
        for (ItemData data : todoAdapter.getItems()) {
            // Each content is cast to String, so a non-String item throws ClassCastException. Rows
            // built in bindText come from split strings and carry no '|', so joining and splitting
            // again gives the same rows.
            items.add((String) data.getContent());
        }
        return StringUtils.join(items, "|");
    }

    public String collectDones() {
        // Same rule as collectTodos: in the list's order and "|"-joined.
        List<String> items = new ArrayList<>();
        for (ItemData data : doneAdapter.getItems()) {
            items.add((String) data.getContent());
        }
        return StringUtils.join(items, "|");
    }
}
