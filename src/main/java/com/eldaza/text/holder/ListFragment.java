/*
 * Shows the stored texts as a one- or two-column staggered list and rebuilds it through fetchData,
 * which filters by the selected tag and search words, drops deleted texts and puts pinned texts
 * first. The result is diffed against the adapter's current items; then, on the main thread, the
 * new items are swapped in and the subtitle count is updated. Between onViewCreated and
 * onDestroyView, long-press and refresh events arrive over EventBus. A long-press opens a
 * pin/delete menu whose actions save or delete through the repository and then fetch again.
 * searchQuery, selectedTag and the list_model preference are read at fetch time, so changes to
 * them show only after the next fetchData.
 */
package com.eldaza.text.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import android.databinding.DataBindingUtil;

import cn.bmob.v3.BmobUser;

import com.eldaza.text.MainActivity;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseFragment;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.TextNotice;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.databinding.FragmentListBinding;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.TagChangedEvent;
import com.eldaza.text.event.TextWrapper;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

public class ListFragment extends BaseFragment {

    /**
     * Set by the injector call in onViewCreated; it must be set before fetchData or any menu
     * action runs.
     */
    DataRepository textRepository;
    Gson gson;

    private FragmentListBinding binding;
    private ItemAdapter adapter;
    /**
     * Written in fetchData's doOnNext, before the switch to the main thread, and read in onNext of
     * the same fetch.
     */
    private DiffUtil.DiffResult diffResult;
    /**
     * Set only through updateFabIcon; while true, a FAB click collapses the icon and scrolls to
     * the top instead of opening RecordActivity.
     */
    private boolean fabExpanded = false;
    /**
     * Space-separated search words; empty or null turns the search filter off.
     */
    private String searchQuery = "";
    /**
     * Empty or null lets every text through the tag filter; it is also handed to RecordActivity as
     * the tag for a new text.
     */
    private String selectedTag = "";

    /**
     * Edits a clone, so the object carried by the event changes only through what the repository
     * saves.
     */
    private void showItemMenu(final Text text) {
        final Text item;
        try {
            item = text.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        // Index 0 toggles the pin and index 1 asks to delete; the first label reads unpin when top
        // is already non-zero.
        new AlertDialog.Builder(getActivity()).setItems(new CharSequence[]{
                item.getTop() != 0 ? "取消置顶" : "置顶", "删除"
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (item.getTop() != 0) {
                            item.setTop(0L);
                        } else {
                            // A pinned text keeps the pin time in top; zero means unpinned, and
                            // fetchData places every non-zero text in the pinned group.
                            item.setTop(System.currentTimeMillis());
                        }
                        // Marked unsynced so the changed pin state counts as a local edit not yet
                        // synced.
                        item.setIsSynced(false);
                        textRepository.saveText(item).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Text>() {
                                    @Override
                                    public void call(Text data) {
                                        // Refetches with isScroll true, so the list jumps back to
                                        // the top once the pin change shows.
                                        fetchData(true);
                                    }
                                });
                        break;
                    case 1:
                        confirmDelete(item);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Arguments are set to an empty Bundle; the fragment reads nothing from them.
     */
    public static ListFragment newInstance() {
        Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onFetchCompleted() {
    }

    private void confirmDelete(final Text item) {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("确定删除此笔记？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by id, then refetches without scrolling so the list stays where
                        // it was.
                        textRepository.deleteText(item.getId()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Text>() {
                                    @Override
                                    public void call(Text d) {
                                        fetchData(false);
                                        Toast.makeText(getApp(), "删除成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A non-night theme whose name starts with "light" gets the color51 tint; any other
     * combination gets color5.
     */
    private void updateFabIcon(boolean expanded) {
        fabExpanded = expanded;
        if (fabExpanded) {
            if (!preferences.getBoolean("night", false)
                    && StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
                binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                        R.drawable.ic_action_keyboard_arrow_up, R.color.color51));
            } else {
                binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                        R.drawable.ic_action_keyboard_arrow_up, R.color.color5));
            }
        } else {
            if (!preferences.getBoolean("night", false)
                    && StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
                binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                        R.drawable.ic_action__add, R.color.color51));
            } else {
                binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                        R.drawable.ic_action__add, R.color.color5));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection fills textRepository and gson, which fetchData below needs.
        getApp().getComponent().inject(this);
        // Paired with the unregister in onDestroyView().
        EventBus.getDefault().register(this);
        // The registry lists both holder classes that fetchData can assign, one per list mode.
        adapter = new ItemAdapter(new TypeRegistry()
                .add(TextRowHolder.class)
                .add(TextCardHolder.class));
        adapter.setHasMore(false);
        // list_model 0 gives two columns with 4dp padding on every side; any other value gives one
        // column with no side padding. Both keep 72dp at the bottom.
        if (preferences.getInt("list_model", 0) == 0) {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            int padding = (int) DisplayUtil.dipToPx(getActivity(), 4);
            int paddingBottom = (int) DisplayUtil.dipToPx(getActivity(), 72);
            binding.recyclerView.setPadding(padding, padding, padding, paddingBottom);
        } else {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            int paddingBottom = (int) DisplayUtil.dipToPx(getActivity(), 72);
            binding.recyclerView.setPadding(0, 0, 0, paddingBottom);
        }
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The empty-state image stands in for the list when the adapter has no items.
        binding.recyclerView.setEmptyView(binding.ivEmpty);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        // With fabExpanded false, the click opens RecordActivity with no text and the current tag.
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabExpanded) {
                    updateFabIcon(false);
                    scrollToTop();
                } else {
                    RecordActivity.start(getActivity(), null, selectedTag);
                }
            }
        });

        // The same theme test as updateFabIcon, applied to the initial add icon.
        if (!preferences.getBoolean("night", false)
                && StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                    R.drawable.ic_action_add, R.color.color51));
        } else {
            binding.fab.setImageDrawable(CommonUtil.getTintedDrawable(getActivity(),
                    R.drawable.ic_action_add, R.color.color5));
        }
        // The first load scrolls to the top once the items are in.
        fetchData(true);
    }

    /**
     * Each early return skips the notice. Type 2 is skipped once isPayed is set. Type 1 is skipped
     * while a user is logged in. It is also skipped when getActivity() is null, when hidden, when
     * versionCode is below 145, or when already acknowledged.
     */
    public void showNotice(final TextNotice notice) {
        if (notice.getType() == 2
                && preferences.getBoolean("isPayed", false)) {
            return;
        }

        if (notice.getType() == 1
                && BmobUser.getCurrentUser(User.class) != null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (!notice.isVisible()) {
            return;
        }

        if (notice.getVersionCode() < 145) {
            // 忽略以前的推送
            return;
        }

        if (StringUtils.equals(preferences.getString("notice_id", ""), notice.getObjectId())) {
            return;
        }

        LogUtil.logDebug("ListFragment", "getNotice: " + notice.toString());
        // Records when a notice was last shown, whether or not the user opens it.
        preferences.edit().putLong("notice_time", System.currentTimeMillis()).apply();
        binding.tvNotice.setVisibility(View.VISIBLE);
        binding.tvNotice.setText(notice.getTitle());
        binding.tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the id makes the notice_id check above skip this notice from now on.
                preferences.edit().putString("notice_id", notice.getObjectId()).apply();
                binding.tvNotice.setVisibility(View.GONE);

                // The China-locale branch shows the notice text in a dialog. Any other locale goes
                // straight to the app's store page.
                if (CommonUtil.isChinaLocale()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("公告")
                            .setMessage(notice.getDesc());
                    // With a URL, the dialog offers a button that opens it in a viewer; without
                    // one, it offers only a dismiss button.
                    if (!StringUtils.isEmpty(notice.getUrl())) {
                        builder.setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(notice.getUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        });

                        builder.setNegativeButton("取消", null);
                    } else {
                        builder.setPositiveButton("我知道了", null);
                    }
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens the store only when some activity can handle the market URI; otherwise
                    // it shows a toast.
                    if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "no store", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void fetchData(final boolean isScroll) {
        final boolean showOnlyTitle = preferences.getBoolean("show_only_title", false);
        final boolean showDetailPage = preferences.getBoolean("show_detail_page", true);
        final boolean showTag = preferences.getBoolean("show_tag", true);
        // Split once per fetch; StringUtils.split treats runs of spaces as one separator, so "foo
        // bar" gives two words.
        final String[] searchWords = StringUtils.split(searchQuery, " ");
        final int listModel = preferences.getInt("list_model", 0);

        Log.d("ListFragment", "fetchData: " + isScroll);
        // Flattens the repository list into single texts so each filter sees one text, then toList
        // gathers the survivors again.
        textRepository.getAllTexts().flatMap(new Func1<List<Text>, Observable<Text>>() {
            @Override
            public Observable<Text> call(List<Text> texts) {
                return Observable.from(texts);
            }
        }).filter(new Func1<Text, Boolean>() {
            @Override
            public Boolean call(Text text) {
                // Tags are stored joined by "|": with selectedTag "home", tag "work|home" matches
                // but "homework" does not. A null tag splits to null, which contains nothing, so
                // the text is dropped.
                if (!StringUtils.isEmpty(selectedTag)) {
                    return ArrayUtils.contains(StringUtils.split(text.getTag(), "|"), selectedTag);
                }
                return true; // 空代表全部
            }
        }).filter(new Func1<Text, Boolean>() {
            @Override
            public Boolean call(Text text) {
                // Every word must occur, ignoring case, in the content or the title. "foo bar"
                // matches title "Foo" with content "BAR". Deleted texts never match.
                if (!StringUtils.isEmpty(searchQuery)) {
                    // 通过空格分割来搜索
                    boolean result = true;
                    for (String word : searchWords) {
                        result = result && (StringUtils.containsIgnoreCase(text.getContent(), word)
                                || StringUtils.containsIgnoreCase(text.getTitle(), word));
                    }
                    return result && !text.getDeleted();
                }

                if (text.getDeleted()) {
                    return false;
                }
                return true;
            }
        }).toList().map(new Func1<List<Text>, List<ItemData>>() {
            @Override
            public List<ItemData> call(List<Text> textList) {
                List<ItemData> items = new ArrayList<>();
                List<ItemData> topItems = new ArrayList<>();

                for (Text text : textList) {
                    List<String> images = new ArrayList<>();
                    // defaultString turns a null field into "", which splits to an empty array and
                    // adds nothing. Remote images go before local ones.
                    String[] remoteImages = StringUtils.split(StringUtils.defaultString(text.getImages()), "|");
                    String[] localImages = StringUtils.split(StringUtils.defaultString(text.getLocalImages()), "|");
                    Collections.addAll(images, remoteImages);
                    Collections.addAll(images, localImages);
                    // The uuid tag is the key DiffCallback uses to tell whether two items are the
                    // same text.
                    ItemData textItem = ItemDataFactory.create(text)
                            .setHolderClass(TextRowHolder.class)
                            .setTag(text.getUuid())
                            .setBoolParam3(showDetailPage);
                    // Any non-zero list_model swaps in the card holder and also passes the
                    // title-only and show-tag flags.
                    if (listModel != 0) {
                        textItem.setHolderClass(TextCardHolder.class)
                                .setBoolParam2(showOnlyTitle)
                                .setBoolParam4(showTag);
                    }

                    if (images.size() > 0) {
                        textItem.putAttr("images", images);
                    }
                    // Pinned and unpinned texts each keep the order the filters passed them in;
                    // pinned texts are not sorted by pin time.
                    if (text.getTop() != 0) {
                        textItem.addTo(topItems);
                    } else {
                        textItem.addTo(items);
                    }
                }
                // Appends the unpinned items after the pinned ones: for [A, P, B] with only P
                // pinned, the result is [P, A, B].
                CollectionUtils.addAll(topItems, items);
                return topItems;
            }
        }).doOnNext(new Action1<List<ItemData>>() {
            @Override
            public void call(List<ItemData> items) {
                // Diffs the adapter's current items against the new list; passing false disables
                // move detection.
                diffResult = DiffUtil.calculateDiff(new DiffCallback(adapter.getItems(), items), false);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ItemData>>() {
            @Override
            public void onCompleted() {
                onFetchCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError("ListFragment", "fetch data", e);
            }

            @Override
            public void onNext(List<ItemData> items) {
                Log.d("ListFragment", "onNext: " + items.size());
                // The new list is installed before the diff is dispatched. An empty result shows
                // the empty state and skips dispatch.
                adapter.setItems(items);
                if (items.size() > 0) {
                    adapter.showEnd();
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    adapter.showEmpty();
                }
                Log.d("ListFragment", "fetchData: " + adapter.getCount());
                ((MainActivity) getActivity()).setSubtitle(String.format(Locale.getDefault(), "共 %d 篇", items.size()));

                // The 500 ms delay gives the dispatched changes time to apply before the scroll to
                // position 0.
                if (isScroll) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            adapter.refreshAt(0);
                        }
                    }, 500);
                }
            }
        });
    }

    public void scrollToTop() {
        // Does nothing while getView() returns null.
        if (getView() != null) {
            ((StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            adapter.refreshAt(0);
        }
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    /**
     * Flips between 0 and 1 and stores the result. It swaps only the layout manager and padding:
     * items keep their holder class until the next fetchData.
     */
    public void toggleListMode() {
        int listModel = preferences.getInt("list_model", 0);
        int newListModel = listModel == 0 ? 1 : 0;
        preferences.edit().putInt("list_model", newListModel).apply();
        if (newListModel == 0) {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            int padding = (int) DisplayUtil.dipToPx(getActivity(), 4);
            int paddingBottom = (int) DisplayUtil.dipToPx(getActivity(), 72);
            binding.recyclerView.setPadding(padding, padding, padding, paddingBottom);
        } else {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            int paddingBottom = (int) DisplayUtil.dipToPx(getActivity(), 72);
            binding.recyclerView.setPadding(0, 0, 0, paddingBottom);
        }
    }

    /**
     * Takes effect at the next fetchData; nothing refetches here.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Takes effect at the next fetchData; the FAB reads the new value immediately for new texts.
     */
    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is set, so EventBus calls this on the posting thread, and the menu dialog is
     * built there.
     */
    @Subscribe
    public void onLongClickEvent(TextWrapper text) {
        showItemMenu(text.text);
    }

    @Subscribe
    public void onRefreshEvent(BooleanWrapper wrapper) {
        // The event's value is passed on as isScroll.
        fetchData(wrapper.value);
    }

    /**
     * Delivered on the main thread; a tag change always refetches and scrolls to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTagEvent(TagChangedEvent event) {
        fetchData(true);
    }

    // Only text items are matched against each other; any other item counts as changed.
    private class DiffCallback extends DiffUtil.Callback {
        private List<ItemData> oldList;
        private List<ItemData> newList;

        DiffCallback(List<ItemData> oldList, List<ItemData> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Compares only the direct superclass, so a holder further down the TextCardBase
            // hierarchy is not matched. Two matched text items count as the same when their uuid
            // tags are equal.
            if (oldList.get(oldPosition).getHolderClass().getSuperclass() == TextCardBase.class
                    && newList.get(newPosition).getHolderClass().getSuperclass() == TextCardBase.class) {
                return oldList.get(oldPosition).getTag().equals(newList.get(newPosition).getTag());
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            if (oldList.get(oldPosition).getHolderClass().getSuperclass() == TextCardBase.class
                    && newList.get(newPosition).getHolderClass().getSuperclass() == TextCardBase.class) {
                // Relies on ItemData.equals to detect changed content such as an edited title or
                // flag.
                return oldList.get(oldPosition).equals(newList.get(newPosition));
            }
            return false;
        }
    }
}
