/*
 * Lets the user pick one note for a home-screen widget. onCreate reads the widget id from the
 * launching intent, sets up a one- or two-column list and calls loadTexts. loadTexts streams the
 * repository's notes through tag and keyword filters, puts pinned notes first and hands the new
 * list and a DiffUtil result to the adapter on the main thread. A TextHolder event posted on
 * EventBus is handled by onSelectTextEvent, which draws that note into the widget, records the
 * widget-to-note link if none exists and returns RESULT_OK. The activity registers on EventBus
 * after loading starts and unregisters in onDestroy.
 */
package com.eldaza.text.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.databinding.DataBindingUtil;
import android.support.v7.app.ActionBar;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.AppWidget;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.databinding.ActivityPageConfigBinding;
import com.eldaza.text.event.TextHolder;
import com.eldaza.text.holder.TextCardBase;
import com.eldaza.text.holder.TextCardHolder;
import com.eldaza.text.holder.TextRowHolder;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PageConfigActivity extends BaseActivity {
    /**
     * Package-private so the members injector in the same package can set it; it stays null until
     * the inject call in onCreate runs.
     */
    DataRepository dataRepository;
    private ActivityPageConfigBinding binding;
    /**
     * Space-separated search words and a single tag; when both are empty, the only filtering is
     * that deleted notes are left out.
     */
    private String keyword = "", tagFilter = "";
    private ItemAdapter adapter;
    /**
     * Written by loadTexts before the new list reaches onNext, which dispatches it right after
     * setItems.
     */
    private DiffUtil.DiffResult diffResult;
    /**
     * Stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when there are
     * extras but no widget id.
     */
    private int widgetId;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_page_config);
        // Injection has to come after super.onCreate and before loadTexts, which reads
        // dataRepository.
        getApp().getComponent().inject(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.d("PageConfigActivity", "appWidgetId: " + widgetId);
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("选择要显示的笔记");

        adapter = new ItemAdapter(
                new TypeRegistry().add(TextRowHolder.class).add(TextCardHolder.class));
        adapter.setHasMore(false);
        // list_model 0 selects a two-column staggered grid with 4dp padding; any other value gives
        // a single column with no side padding. Both layouts keep 72dp of padding at the bottom.
        if (preferences.getInt("list_model", 0) == 0) {
            binding.recyclerView.setLayoutManager(
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            int p = (int) DisplayUtil.dipToPx(this, 4);
            int b = (int) DisplayUtil.dipToPx(this, 72);
            binding.recyclerView.setPadding(p, p, p, b);
        } else {
            binding.recyclerView.setLayoutManager(
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            int b = (int) DisplayUtil.dipToPx(this, 72);
            binding.recyclerView.setPadding(0, 0, 0, b);
        }
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setEmptyView(binding.emptyText);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        loadTexts(true);
        EventBus.getDefault().register(this);
    }

    private void onDataLoaded() {

    }

    public void loadTexts(boolean reload) {
        // StringUtils.split drops empty tokens, so "a  b" yields two words, and an empty keyword
        // yields an empty array.
        final String[] words = StringUtils.split(keyword, " ");

        // A non-zero value makes each item use TextCardHolder instead of TextRowHolder.
        final int listModel = preferences.getInt("list_model", 0);
        dataRepository.getTexts().concatMap(new Func1<List<Text>, Observable<Text>>() {
            @Override
            public Observable<Text> call(List<Text> texts) {
                return Observable.from(texts);
            }
        }).filter(new Func1<Text, Boolean>() {
            @Override public Boolean call(Text text) {
                // A tag string such as "work|home" is split on '|' and must contain tagFilter
                // exactly, so "home" passes and "hom" does not.
                return !StringUtils.isEmpty(tagFilter) ? ArrayUtils.contains(
                        StringUtils.split(text.getTag(), "|"), tagFilter) : true;
            }
        }).filter(new Func1<Text, Boolean>() {
            @Override public Boolean call(Text text) {
                // every keyword has to appear in the content or the title; deleted texts never match
                boolean match = true;
                // For the keyword "milk eggs", a note titled "Milk" with content "buy eggs"
                // matches, because each word is checked case-insensitively against the content or
                // the title.
                if (!StringUtils.isEmpty(keyword)) {
                    for (String word : words) {
                        match = match && (StringUtils.containsIgnoreCase(text.getContent(), word) || StringUtils
                                .containsIgnoreCase(text.getTitle(), word));
                    }
                    match = match && !text.getDeleted();
                } else {
                    match = !text.getDeleted();
                }
                return match;
            }
        }).toList().map(new Func1<List<Text>, List<ItemData>>() {
            @Override public List<ItemData> call(List<Text> texts) {

                // pinned texts come first
                List<ItemData> group = new ArrayList<>(), top = new ArrayList<>();
                for (Text text : texts) {
                    ItemData item = ItemDataFactory.create(text).setEnabled(true)
                            .setHolderClass(TextRowHolder.class).setTag(text.getUuid());
                    if (listModel != 0) {
                        item.setHolderClass(TextCardHolder.class);
                    }
                    // Any non-zero top value counts as pinned; both groups keep the order in which
                    // the repository emitted the notes.
                    if (text.getTop() != 0) {
                        item.addTo(top);
                        continue;
                    }
                    item.addTo(group);
                }

                // Appending the unpinned group to top gives a single list with pinned notes first
                // and unpinned notes after.
                CollectionUtils.addAll(top, group);
                return top;
            }
        }).doOnNext(new Action1<List<ItemData>>() {
            @Override public void call(List<ItemData> newItems) {
                // Runs upstream of observeOn and compares the adapter's current items with the new
                // list; passing false skips move detection.
                diffResult = DiffUtil.calculateDiff(
                        new PageDiffCallback(adapter.getItems(), newItems), false);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ItemData>>() {
            @Override public void onCompleted() {
                onDataLoaded();
            }

            @Override public void onError(Throwable e) {
                // Errors are only logged, and the list keeps its previous items.
                LogUtil.error("PageConfigActivity", "fetch data", e);
            }

            @Override public void onNext(List<ItemData> texts) {
                Log.d("PageConfigActivity", "onNext: " + texts.size());
                // The items are replaced before the diff is dispatched, so the adapter's
                // notifications describe the list it now holds; an empty result shows the empty
                // state instead of dispatching the diff.
                adapter.setItems(texts);
                if (texts.size() > 0) {
                    adapter.showEnd();
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    adapter.showEmpty();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSelectTextEvent(TextHolder holder) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);

        RemoteViews view =
                new RemoteViews(getPackageName(), R.layout.widget_page);

        // A note without a title hides the title view, so only the content is shown.
        if (StringUtils.isEmpty(holder.text.getTitle())) {
            view.setViewVisibility(R.id.tvTitle, View.GONE);
        } else {
            view.setTextViewText(R.id.tvTitle, holder.text.getTitle());
        }
        view.setTextViewText(R.id.tvContent, holder.text.getContent());

        Intent intent = RecordActivity.createIntent(this, holder.text, null);
        // The per-note action keeps this PendingIntent separate from other notes' intents; every
        // one uses request code 0, and FLAG_UPDATE_CURRENT would otherwise overwrite one intent's
        // extras with another's.
        intent.setAction("TEXT_WIDGET_" + holder.text.getUuid());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.tvContent, activity);
        widgetManager.updateAppWidget(widgetId, view);

        Log.d("PageConfigActivity", "add click: " + holder.text.getUuid());

        // A link row is written only when this widget id has none, so picking again for the same
        // id leaves the stored link unchanged.
        if (CollectionUtils.isEmpty(dataRepository.listAppWidgets(widgetId))) {
            AppWidget appWidget = new AppWidget();
            appWidget.setUuid(holder.text.getUuid());
            appWidget.setAppWidgetId(widgetId);
            dataRepository.saveAppWidget(appWidget);
            Log.d("PageConfigActivity", "saveAppWidget: " + widgetId);
        }

        // The widget host reads EXTRA_APPWIDGET_ID from a RESULT_OK result to confirm which widget
        // was configured.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    /**
     * Lets DiffUtil match items by note uuid, which loadTexts stores as each item's tag.
     */
    private class PageDiffCallback extends DiffUtil.Callback {

        private List<ItemData> oldList, newList;

        PageDiffCallback(List<ItemData> oldList, List<ItemData> newList) {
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
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two items count as the same only when both holder classes directly extend
            // TextCardBase and their tags are equal; any other pair counts as different.
            return oldList.get(oldItemPosition)
                    .getHolderClass().getSuperclass() == TextCardBase.class &&
                    newList.get(newItemPosition).getHolderClass().getSuperclass() ==
                            TextCardBase.class ? oldList.get(oldItemPosition).getTag()
                    .equals(newList.get(newItemPosition).getTag()) : false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Content equality is left to ItemData.equals under the same holder-class check, and a
            // false result makes DiffUtil rebind that row.
            return oldList.get(oldItemPosition)
                    .getHolderClass().getSuperclass() == TextCardBase.class &&
                    newList.get(newItemPosition).getHolderClass().getSuperclass() ==
                            TextCardBase.class ? oldList.get(oldItemPosition)
                    .equals(newList.get(newItemPosition)) : false;
        }

    }

}
