package com.eldaza.text.record;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.databinding.ActivityRecordBinding;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.StringObservableFlag;
import com.eldaza.text.event.StringObservableHolder;
import com.eldaza.text.event.StringObservableWrapper;
import com.eldaza.text.event.StringValue;
import com.eldaza.text.event.StringWrapper;
import com.eldaza.text.holder.TagView;
import com.eldaza.text.image.ImageActivity;
import com.eldaza.text.todo.TodoViewHolder;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.TimeUtil;
import com.eldaza.text.widget.PageProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The editor, for a new note (carrying the tag chosen on the main screen) or an existing one. The
 * note is saved through the repository when the user leaves, if anything changed; the list and
 * the widgets showing it are then refreshed.
 */
public class RecordActivity extends BaseActivity {

    /**
     * Set by the app component's inject call in onCreate; it is null before that.
     */
    DataRepository repository;

    private ActivityRecordBinding binding;
    private Text text;
    /**
     * A copy taken at open time; save() skips the write while the collected note equals it.
     */
    private Text original;
    private ItemAdapter todoAdapter;
    private ItemAdapter doneAdapter;
    /**
     * Each holds whole content snapshots; the top of undoStack is the text as it was before the
     * latest edit.
     */
    private final Deque<String> undoStack = new ArrayDeque<>();
    private final Deque<String> redoStack = new ArrayDeque<>();
    /**
     * True only while step() replaces the content, so that replacement is not recorded as a new
     * edit.
     */
    private boolean restoring;

    /**
     * text may be null for a new note; tag is read only in that case.
     */
    public static Intent createIntent(Context context, Text text, String tag) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("TEXT", text);
        intent.putExtra("TAG", tag);
        return intent;
    }

    public static void start(Context context, Text text, String tag) {
        context.startActivity(createIntent(context, text, tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record);
        binding.setActivity(this);
        getApp().getAppComponent().inject(this);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Same tint rule as DetailActivity.
        actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back,
                !preferences.getBoolean("night", false) && StringUtils.startsWith(
                        preferences.getString("theme", "default"), "light") ? R.color.color51 : R.color.color5));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        text = (Text) getIntent().getSerializableExtra("TEXT");
        // A new note gets a random uuid and the current time; defaultIfEmpty turns an empty TAG
        // into null, so an untagged note keeps a null tag.
        if (text == null) {
            text = new Text();
            text.setUuid(UUID.randomUUID().toString());
            text.setCreateTime(System.currentTimeMillis());
            text.setTag(StringUtils.defaultIfEmpty(getIntent().getStringExtra("TAG"), null));
        }
        try {
            // Cloned after the new-note defaults are set, so a new note left untouched equals
            // original and is never saved.
            original = text.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        binding.titleEdit.setText(text.getTitle());
        // The watcher is added after this setText, so loading the note's content is not an undo
        // step.
        binding.contentEdit.setText(text.getContent());
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            private String last;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before every change so afterTextChanged can push it.
                last = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Outside a restore, each edit pushes the previous text and clears redo, as usual
                // for an edit after an undo.
                if (!restoring) {
                    undoStack.push(last);
                    redoStack.clear();
                }
                showCount();
            }
        });
        showCount();
        binding.createText.setText("创建于 " + TimeUtil.formatRelativeTime(text.getCreateTime()));

        todoAdapter = setupList(binding.todoRecyclerView);
        doneAdapter = setupList(binding.doneRecyclerView);
        // split drops empty tokens, so null or "" gives no rows and "a||b" gives two.
        for (String s : StringUtils.split(StringUtils.defaultString(text.getTodo()), "|")) {
            todoAdapter.addItem(ItemDataFactory.create(s).setHolderClass(TodoViewHolder.class));
        }
        for (String s : StringUtils.split(StringUtils.defaultString(text.getDone()), "|")) {
            // Done rows are enabled; onTodoCheck uses the same flag to move a row between the
            // lists.
            doneAdapter.addItem(ItemDataFactory.create(s).setHolderClass(TodoViewHolder.class).setEnabled(true));
        }
        refreshTodo();
        showTags();
        showFiles();
        showState();

        binding.lockImage.setOnClickListener(v -> toggleLock());
        binding.markdownText.setOnClickListener(v -> {
            // Type 1 is markdown, 0 plain; the click flips between them.
            text.setType(text.getType() == 1 ? 0 : 1);
            showState();
        });
        // collect() first copies the editor's fields into the note, so the preview shows unsaved
        // edits.
        binding.markdownHintText.setOnClickListener(v -> DetailActivity.start(this, collect(), true));
        binding.addButton.setOnClickListener(v -> showAddDialog());
        // Undo and redo are the same move with the stacks swapped.
        binding.undoButton.setOnClickListener(v -> step(undoStack, redoStack));
        binding.redoButton.setOnClickListener(v -> step(redoStack, undoStack));
        binding.tabButton.setOnClickListener(v -> insert("\t"));
        binding.timeButton.setOnClickListener(v -> insert(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date())));
        binding.headButton.setOnClickListener(v -> insertAtLineStart("# "));
        binding.list1Button.setOnClickListener(v -> insertAtLineStart("- "));
        binding.list2Button.setOnClickListener(v -> insertAtLineStart("1. "));
        binding.taskButton.setOnClickListener(v -> insertAtLineStart("- [ ] "));
        binding.boldButton.setOnClickListener(v -> wrap("**"));
        binding.lineButton.setOnClickListener(v -> insert("\n---\n"));
        binding.quotaButton.setOnClickListener(v -> insertAtLineStart("> "));
        // 删除线: strikethrough
        binding.deleteButton.setOnClickListener(v -> wrap("~~"));
        binding.tagButton.setOnClickListener(v -> showTagDialog());

        EventBus.getDefault().register(this);
    }

    private ItemAdapter setupList(RecyclerView recyclerView) {
        ItemAdapter adapter = new ItemAdapter(new TypeRegistry().add(TodoViewHolder.class));
        adapter.setHasMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void showCount() {
        // length() counts every character, spaces and newlines included.
        binding.countText.setText(binding.contentEdit.length() + "字 · ");
    }

    /**
     * Lock and markdown are shown by the icon's and the switch's opacity; the hint (tap to
     * preview) only for markdown.
     */
    private void showState() {
        binding.lockImage.setAlpha(text.getLock() ? 1f : 0.3f);
        binding.markdownText.setAlpha(text.getType() == 1 ? 1f : 0.3f);
        binding.markdownHintText.setVisibility(text.getType() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A note is locked only once a pattern is stored, since opening it asks for that pattern.
     */
    private void toggleLock() {
        // Unlocking is always allowed; locking needs a non-empty pattern under the key that
        // AppPatternView writes.
        if (!text.getLock() && StringUtils.isEmpty(preferences.getString("pattern_lock_value", ""))) {
            Toast.makeText(this, "请先至设置中设置手势密码", Toast.LENGTH_SHORT).show();
            return;
        }
        text.setLock(!text.getLock());
        showState();
    }

    /**
     * Example: typing "a" then "b" leaves "a" on top of undoStack above ""; undo pushes "ab" to
     * redo and shows "a", a second undo shows "", and redo then pushes "" back and shows "a".
     */
    private void step(Deque<String> from, Deque<String> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current text is pushed before the pop so the move can be reversed.
        to.push(binding.contentEdit.getText().toString());
        String content = from.pop();
        restoring = true;
        binding.contentEdit.setText(content);
        // Puts the cursor at the end of the restored text.
        binding.contentEdit.setSelection(content.length());
        restoring = false;
    }

    private void insert(String s) {
        // getSelectionStart is -1 when there is no selection, so it is clamped to 0.
        int start = Math.max(binding.contentEdit.getSelectionStart(), 0);
        int end = Math.max(binding.contentEdit.getSelectionEnd(), 0);
        // min and max handle a selection dragged backwards; an empty selection just inserts at the
        // cursor.
        binding.contentEdit.getText().replace(Math.min(start, end), Math.max(start, end), s);
    }

    private void insertAtLineStart(String prefix) {
        int start = Math.max(binding.contentEdit.getSelectionStart(), 0);
        // Finds the start of the cursor's line: for "ab\ncd" with the cursor at 4,
        // lastIndexOf('\n', 3) is 2, so the prefix goes at 3; with no newline before, -1 + 1 gives
        // 0.
        binding.contentEdit.getText().insert(
                binding.contentEdit.getText().toString().lastIndexOf('\n', start - 1) + 1, prefix);
    }

    private void wrap(String mark) {
        int start = Math.max(binding.contentEdit.getSelectionStart(), 0);
        int end = Math.max(binding.contentEdit.getSelectionEnd(), 0);
        // Example: in "abc" with "b" selected, "**" makes "a**b**c".
        binding.contentEdit.getText().replace(Math.min(start, end), Math.max(start, end), mark
                + binding.contentEdit.getText().subSequence(Math.min(start, end), Math.max(start, end)) + mark);
        // Moves the cursor past the selected text to just before the closing mark; with an empty
        // selection it lands between the two marks.
        binding.contentEdit.setSelection(Math.max(start, end) + mark.length());
    }

    private void showAddDialog() {
        new AlertDialog.Builder(this).setItems(new CharSequence[]{"图片", "附件", "待办"}, (dialog, which) -> {
            if (which == 2) {
                addTodo(todoAdapter.getItems().size());
            } else {
                // CATEGORY_OPENABLE asks only for content that openInputStream can read.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(which == 0 ? "image/*" : "*/*"), which);
            }
        }).show();
    }

    /**
     * Copies the picked image or file into the app's files: images under image/, attachments
     * under attachment/ named label_time_size.ext, the form FileView and the sync read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The whole file is read into memory before anything is written.
            byte[] bytes = IOUtils.toByteArray(in);
            String name = queryName(data.getData());
            // A name without an extension is stored with "unknown".
            String extension = StringUtils.defaultIfEmpty(FilenameUtils.getExtension(name), "unknown");
            File file;
            if (requestCode == 0) {
                // Images get a random UUID name, so two picks never share a file.
                file = new File(getFilesDir() + File.separator + "image", UUID.randomUUID() + "." + extension);
                text.setLocalImages(append(text.getLocalImages(), file.getPath()));
            } else {
                // "_" in the name becomes "-" so the "_" separators stay unambiguous: my_doc.pdf
                // of 2048 bytes becomes my-doc_<millis>_2048.pdf.
                file = new File(getFilesDir() + File.separator + "attachment",
                        StringUtils.replace(FilenameUtils.getBaseName(name), "_", "-") + "_"
                                + System.currentTimeMillis() + "_" + bytes.length + "." + extension);
                text.setLocalAttachment(append(text.getLocalAttachment(), file.getPath()));
            }
            FileUtils.writeByteArrayToFile(file, bytes);
            showFiles();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String queryName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            // Uses the provider's display name; with no cursor or no row, it falls back to the
            // last path segment.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    private static String append(String list, String item) {
        // An empty or null list becomes just the item; otherwise the item is added after a "|".
        return StringUtils.isEmpty(list) ? item : list + "|" + item;
    }

    private static String remove(String list, String item) {
        // removeElement drops only the first match; e.g. "a|b" minus "a" gives "b", and a null
        // list stays null.
        return unchanged(list, StringUtils.join(
                ArrayUtils.removeElement(StringUtils.split(StringUtils.defaultString(list), "|"), item), "|"));
    }

    /**
     * Keeps a null value when the new one is empty, so an untouched note compares equal.
     */
    private static String unchanged(String old, String value) {
        // Example: old null and value "" return null; old "x" and value "x" return old; any other
        // pair returns value.
        return StringUtils.equals(StringUtils.defaultString(old), value) ? old : value;
    }

    private static ArrayList<String> split(String remote, String local) {
        ArrayList<String> list = new ArrayList<>();
        // Remote entries come first, then local ones, each with empty tokens dropped.
        Collections.addAll(list, StringUtils.split(StringUtils.defaultString(remote), "|"));
        Collections.addAll(list, StringUtils.split(StringUtils.defaultString(local), "|"));
        return list;
    }

    /**
     * Images (remote first, then local) as 88dp thumbnails opening ImageActivity with removal
     * offered; attachments as FileView rows that may be deleted.
     */
    private void showFiles() {
        final ArrayList<String> images = split(text.getImages(), text.getLocalImages());
        // 88dp converted to pixels for this screen.
        int size = (int) DisplayUtil.dipToPx(this, 88);
        // Rebuilt from scratch on each call, so views never pile up when showFiles runs again.
        binding.flexLayout.removeAllViews();
        binding.flexLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // index is a per-iteration copy, so each thumbnail opens the full list at its own
            // position.
            imageView.setOnClickListener(v -> ImageActivity.start(this, images, index, true));
            Glide.with(this).load(images.get(i)).centerCrop().placeholder(R.drawable.bg_image_placeholder).into(imageView);
            binding.flexLayout.addView(imageView);
        }

        List<String> attachments = split(text.getAttachment(), text.getLocalAttachment());
        binding.attachmentContainer.removeAllViews();
        binding.attachmentContainer.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        for (String path : attachments) {
            FileView fileView = new FileView(this);
            fileView.bind(path, true);
            binding.attachmentContainer.addView(fileView);
        }
    }

    private void showTags() {
        binding.tagContainer.removeAllViews();
        for (String tag : StringUtils.split(StringUtils.defaultString(text.getTag()), "|")) {
            TagView tagView = new TagView(this);
            tagView.setText(tag);
            binding.tagContainer.addView(tagView);
        }
        // Hidden when the note has no tag string.
        binding.tagScrollView.setVisibility(StringUtils.isEmpty(text.getTag()) ? View.GONE : View.VISIBLE);
    }

    private void showTagDialog() {
        List<String> names = new ArrayList<>();
        // Tags marked deleted are left out of the choices.
        for (Tag tag : repository.listTags()) {
            if (!tag.getDeleted()) {
                names.add(tag.getName());
            }
        }
        final String[] items = names.toArray(new String[0]);
        final boolean[] checked = new boolean[items.length];
        String[] current = StringUtils.split(StringUtils.defaultString(text.getTag()), "|");
        for (int i = 0; i < items.length; i++) {
            // Pre-ticks tags the note already has; a tag of the note that is no longer offered is
            // dropped on OK.
            checked[i] = ArrayUtils.contains(current, items[i]);
        }
        new AlertDialog.Builder(this).setTitle("标签")
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < items.length; i++) {
                        if (checked[i]) {
                            tags.add(items[i]);
                        }
                    }
                    // Tags are stored in repository order; choosing none keeps a null tag null.
                    text.setTag(unchanged(text.getTag(), StringUtils.join(tags, "|")));
                    showTags();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void addTodo(int index) {
        // The new empty row goes at index; joinItems later drops it if it is still blank.
        todoAdapter.getItems().add(index,
                ItemDataFactory.create("").setHolderClass(TodoViewHolder.class).setBoolParam2(true));
        refreshTodo();
    }

    private void refreshTodo() {
        todoAdapter.notifyDataSetChanged();
        doneAdapter.notifyDataSetChanged();
        // The done divider shows only when there are done rows; the whole block hides when both
        // lists are empty.
        binding.doneLine.setVisibility(doneAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        binding.todoContainer.setVisibility(
                todoAdapter.getItems().isEmpty() && doneAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String joinItems(ItemAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (ItemData data : adapter.getItems()) {
            if (!StringUtils.isBlank((String) data.getContent())) {
                items.add((String) data.getContent());
            }
        }
        return StringUtils.join(items, "|");
    }

    private Text collect() {
        // unchanged keeps null fields null, so opening and closing a note without edits leaves it
        // equal to original.
        text.setTitle(unchanged(text.getTitle(), binding.titleEdit.getText().toString()));
        text.setContent(unchanged(text.getContent(), binding.contentEdit.getText().toString()));
        text.setTodo(unchanged(text.getTodo(), joinItems(todoAdapter)));
        text.setDone(unchanged(text.getDone(), joinItems(doneAdapter)));
        text.setIsTodo(!StringUtils.isEmpty(text.getTodo()) || !StringUtils.isEmpty(text.getDone()));
        return text;
    }

    private void save() {
        // Nothing is written, and updateTime is not touched, when the note is unchanged.
        if (collect().equals(original)) {
            return;
        }
        text.setUpdateTime(System.currentTimeMillis());
        // Flags the note for the next sync.
        text.setIsSynced(false);
        repository.saveText(text).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> {
            // Posted only after the repository reports the save, so listeners reload saved data.
            EventBus.getDefault().post(new BooleanWrapper(true));
            repository.findAppWidgetsByText(saved.getUuid()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appWidgets -> {
                        // Collects the ids of widgets showing this note; with none, an empty array
                        // is sent.
                        int[] ids = new int[appWidgets.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = appWidgets.get(i).getAppWidgetId();
                        }
                        // An explicit broadcast to PageProvider so only those widgets redraw.
                        sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, PageProvider.class)
                                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
                    });
        });
    }

    @Override
    public void onBackPressed() {
        // Saving runs before the activity finishes, while the editor views still hold the text.
        save();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back, so it also saves.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enter on a todo row opens a new empty row below it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoEnter(StringObservableWrapper wrapper) {
        int index = todoAdapter.getItems().indexOf(wrapper.item);
        if (index >= 0) {
            addTodo(index + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoDelete(StringObservableHolder holder) {
        if (todoAdapter.getItems().remove(holder.item) || doneAdapter.getItems().remove(holder.item)) {
            refreshTodo();
        }
    }

    /**
     * Ticked rows move to the done list, unticked ones back; rows of other screens are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoCheck(StringObservableFlag flag) {
        if ((flag.checked ? todoAdapter : doneAdapter).getItems().remove(flag.item)) {
            (flag.checked ? doneAdapter : todoAdapter).addItem(flag.item.setEnabled(flag.checked));
            refreshTodo();
        }
    }

    /**
     * ImageActivity's remove.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageRemoved(StringValue value) {
        // The path is removed from both lists, as the image may be remote or local.
        text.setImages(remove(text.getImages(), value.value));
        text.setLocalImages(remove(text.getLocalImages(), value.value));
        showFiles();
    }

    /**
     * FileView's delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentDeleted(StringWrapper wrapper) {
        // Both attachment lists are cleared of the path; showFiles then redraws the rows.
        text.setAttachment(remove(text.getAttachment(), wrapper.value));
        text.setLocalAttachment(remove(text.getLocalAttachment(), wrapper.value));
        showFiles();
    }
}
