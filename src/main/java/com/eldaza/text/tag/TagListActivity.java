/*
 * Lists all tags, lets the user add a tag through a dialog, and deletes one after confirmation.
 * loadTags reads the tags from DataRepository, wraps each in an ItemData shown by TagHolder, and
 * replaces the adapter contents on the main thread; every successful add, restore or delete calls
 * it again. Deletion starts when TagHolder posts a TagWrapper on the default EventBus; this
 * activity registers at the end of onCreate and unregisters in onDestroy. After a change it posts
 * TagChangedEvent for other subscribers.
 */
package com.eldaza.text.tag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.databinding.TagBinding;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.TagChangedEvent;
import com.eldaza.text.event.TagRenameEvent;
import com.eldaza.text.event.TagWrapper;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.view.EditTextLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagListActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context, TagListActivity.class));
    }

    /**
     * Package-private so TagListActivity_MembersInjector, in the same package, can assign it. It is
     * null until the inject call in onCreate.
     */
    DataRepository dataRepository;
    private TagBinding binding;
    /**
     * Created in onCreate before the first loadTags, which writes into it.
     */
    private ItemAdapter adapter;

    /**
     * concatMap flattens the loaded list, each Tag becomes an ItemData bound to TagHolder, and
     * toList gathers them back into one list in the same order. For three tags the subscriber gets
     * one list of three items, and an empty repository list still yields one empty list, so the
     * adapter is emptied.
     */
    private void loadTags(){
        dataRepository.loadTags()
            .concatMap(new Func1<List<Tag>, Observable<Tag>>() {
                @Override
                public Observable<Tag> call(List<Tag> tags) {
                    return Observable.from(tags);
                }
            })
            .map(new Func1<Tag, ItemData<Tag>>() {
                @Override
                public ItemData<Tag> call(Tag data) {
                    return ItemDataFactory.create(data).setHolderClass(TagHolder.class);
                }
            })
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<ItemData<Tag>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<ItemData<Tag>> dataList) {
                    // The whole list is replaced rather than merged, so a reload after a delete
                    // drops the removed tag.
                    adapter.setItems((List) dataList);
                    adapter.refresh();
                }
            });
    }

    /**
     * Opens a dialog with a text field for the new tag's name. The text is used exactly as typed:
     * "work" and " work" are different names to findTag and saveTag, while an all-whitespace entry
     * is rejected.
     */
    private void showAddTagDialog(){

        final EditTextLayout editLayout = new EditTextLayout(this);

        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("新建标签")
            .setView(editLayout)
            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String content = editLayout.getContent();
                    // isBlank rejects null, empty and whitespace-only input. The dialog still
                    // closes afterwards, since AlertDialog buttons dismiss it by default, so the
                    // user must reopen it to retry.
                    if (StringUtils.isBlank(content)) {
                        Toast.makeText(TagListActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
                        CommonUtil.hideKeyboard(editLayout.getEditText());
                        return;
                    }
                    // The lookup result decides among three cases: no tag with this name, a tag
                    // that is marked deleted, or a live tag.
                    Tag tag = dataRepository.findTag(content);

                    if (tag == null) {
                        Tag newTag = new Tag();
                        newTag.setName(content);
                        newTag.setCreateTime(System.currentTimeMillis());
                        newTag.setUpdateTime(System.currentTimeMillis());
                        // A random UUID gives the new tag an identity separate from its name.
                        newTag.setUuid(UUID.randomUUID().toString());
                        // Saving is asynchronous: the event and reload happen only after saveTag
                        // emits the stored tag, while the keyboard is hidden right away below.
                        dataRepository.saveTag(newTag)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Tag>() {
                                @Override
                                public void call(Tag tag) {
                                    EventBus.getDefault().post(new TagChangedEvent());
                                    loadTags();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    Toast.makeText(TagListActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        CommonUtil.hideKeyboard(editLayout.getEditText());
                    } else {
                        // a deleted tag with the same name is restored instead of creating a new one
                        if (tag.getDeleted()) {
                            // Restoring resets both timestamps, so the tag counts as freshly
                            // created.
                            tag.setCreateTime(System.currentTimeMillis());
                            tag.setUpdateTime(System.currentTimeMillis());
                            tag.setDeleted(false);
                            // updateTag is called without a subscription, and the reload follows
                            // straight after it.
                            dataRepository.updateTag(tag);
                            EventBus.getDefault().post(new TagChangedEvent());
                            loadTags();
                            CommonUtil.hideKeyboard(editLayout.getEditText());
                        } else {
                            CommonUtil.hideKeyboard(editLayout.getEditText());
                            Toast.makeText(TagListActivity.this, "该标签已经存在", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtil.hideKeyboard(editLayout.getEditText());
                }
            }).create();
        // The window is configured before show so the soft keyboard appears as soon as the dialog
        // opens. The null check covers a dialog without a window.
        Window window = dialog.getWindow();
        if(window != null){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used.
     */
    public void clickAdd(View view){
        showAddTagDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this activity.
        finish();
        return true;
    }

    /**
     * Handles the delete request from TagHolder. The isDestroyed check keeps a dialog from being
     * built on an activity that is already going away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickDelete(TagWrapper wrapper) {
        if (isDestroyed()) {
            return;
        }
        final Tag tag = wrapper.tag;

        // Nothing is deleted until the user confirms. The negative button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除此标签？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Toast.makeText(TagListActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
                        // deleteTag emits the deleted tag, and doOnNext strips it from the texts
                        // before the main-thread subscriber runs. The success toast and events
                        // therefore come after the texts are rewritten.
                        dataRepository.deleteTag(tag)
                                .doOnNext(new Action1<Tag>() {
                                    @Override
                                    public void call(Tag tag) {
                                        // remove the deleted tag from every text that carries it
                                        List<Text> texts = dataRepository.listTexts();
                                        // The loop runs inside doOnNext on the thread deleteTag
                                        // emits on, calling listTexts and replaceText directly.
                                        for (Text text : texts) {
                                            Text newText = null;
                                            try {
                                                // Each text is cloned, and the copy is edited and
                                                // handed to replaceText. A text that cannot be
                                                // cloned is skipped and keeps the tag.
                                                newText = text.clone();
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                            // For a text with no tag string, split returns null
                                            // and contains treats a null array as not matching, so
                                            // the text is left alone.
                                            String currTags = newText.getTag();
                                            // Only a text carrying the tag itself is rewritten:
                                            // deleting "work" leaves a text tagged "homework".
                                            if (ArrayUtils.contains(StringUtils.split(currTags, "|"), tag.getName())) {
                                                // The TreeSet drops the deleted name, removes
                                                // duplicate names and sorts the rest: "b|work|a|b"
                                                // with "work" deleted becomes "a|b". split treats
                                                // adjacent separators as one, so "a||work" becomes
                                                // "a".
                                                TreeSet<String> allTags = new TreeSet<>();
                                                allTags.addAll(Arrays.asList(StringUtils.split(newText.getTag(), "|")));
                                                allTags.remove(tag.getName());
                                                newText.setTag(StringUtils.join(allTags, "|"));
                                                // The update time changes only for texts that
                                                // actually lost the tag.
                                                newText.setUpdateTime(System.currentTimeMillis());
                                                dataRepository.replaceText(newText);
                                            }
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Tag>() {
                                    @Override
                                    public void call(Tag tag1) {
                                        Toast.makeText(TagListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        // Both events go to other EventBus subscribers. This
                                        // activity has no handler for either and refreshes itself
                                        // through loadTags.
                                        EventBus.getDefault().post(new TagChangedEvent());
                                        EventBus.getDefault().post(new BooleanWrapper(true));
                                        loadTags();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // On failure only a toast appears, and the list is not
                                        // reloaded.
                                        Toast.makeText(TagListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickRename(TagRenameEvent wrapper) {
        if (isDestroyed()) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before the toolbar is read. Injection must come before
        // loadTags, which needs dataRepository.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tag);
        getApp().getAppComponent().inject(this);

        // toolbar
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The same tint rule is applied to the fab below. The color5 arrow is used when night mode
        // is on or the day theme does not start with "light" (for example theme3 or the unset
        // default). A day theme such as light2 gets color51.
        if(preferences.getBoolean("night", false) || !StringUtils.startsWith(preferences.getString("theme", "default"), "light")){
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        } else {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("标签");

        // tag list
        adapter = new ItemAdapter(new TypeRegistry()
            .add(TagHolder.class)
        );
        adapter.setHasMore(false);
        // A GridLayoutManager with span count 1 lays the tags out as a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setEmptyView(binding.emptyImage);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // fab
        if(preferences.getBoolean("night", false) || !StringUtils.startsWith(preferences.getString("theme", "default"), "light")){
            binding.fabAdd.setImageDrawable(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_add, R.color.color5));
        } else {
            binding.fabAdd.setImageDrawable(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_add, R.color.color51));
        }

        loadTags();
        // Registration comes last in onCreate and is paired with unregister in onDestroy, so
        // TagWrapper events reach this activity for as long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
