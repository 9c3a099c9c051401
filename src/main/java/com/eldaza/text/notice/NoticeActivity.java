/*
 * Shows the public notices in a pull-to-refresh list. onCreate sets up the toolbar, the refresh
 * listener and the RecyclerView, then shows the spinner and loads once. A pull waits two seconds
 * and loads again. Each load asks for up to 40 public notices, newest first, and replaces the
 * adapter's items with one NoticeViewHolder row per notice. Success and failure both stop the
 * spinner. initRecyclerView must run before the first load, because the load callback uses the
 * adapter it creates.
 */
package com.eldaza.text.notice;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.adapter.DividerItemDecoration;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.data.remote.TextNotice;
import com.eldaza.text.databinding.ActivityNoticeBinding;
import com.eldaza.text.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoticeActivity extends BaseActivity {

    private ActivityNoticeBinding binding;
    private ItemAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeActivity.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Night mode, or any theme name not starting with "light", gets the color5 tint. A missing
        // theme reads as "default", which does not start with "light", so it gets color5 as well.
        if (preferences.getBoolean("night", false) || !StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("公告信息");
        binding.versionText.setText("当前版本 v1.6.0");
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scheduleRefresh();
            }
        });

        initRecyclerView();

        // Posting lets the spinner turn on after the first layout pass. The stop calls below are
        // posted the same way, so they cannot run before this start.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
            }
        });
        loadNotices();
    }

    // Reloads the notices after a short delay so the refresh indicator stays visible
    private void scheduleRefresh() {
        // The Handler is created on the main thread during the refresh callback, so loadNotices
        // runs there 2000 ms after the pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
            }
        }, 2000);
    }

    private void loadNotices() {
        BmobQuery<TextNotice> bmobQuery = new BmobQuery<>();
        // Only notices with isPublic true are fetched, at most 40, sorted by createdAt descending.
        bmobQuery.addWhereEqualTo("isPublic", true);
        bmobQuery.setLimit(40);
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<TextNotice>() {
            @Override
            public void done(List<TextNotice> notices, BmobException e) {
                if (isDestroyed()) return;
                if (e == null) {
                    // A fresh list replaces the adapter contents on every load, so a refresh does
                    // not append duplicates of rows already shown.
                    ArrayList<ItemData> dataList = new ArrayList<>();
                    for (TextNotice textNotice : notices) {
                        ItemDataFactory.create(textNotice).setHolderClass(NoticeViewHolder.class)
                                .addTo(dataList);
                    }
                    adapter.setItems(dataList);
                    adapter.showEnd();
                    adapter.finishLoading();
                    // Posted as the start is, or an answer that comes before the first layout is
                    // undone by the start and the indicator spins on.
                    binding.swipeRefreshLayout.post(() -> binding.swipeRefreshLayout.setRefreshing(false));
                } else {
                    // On failure the old rows stay in place and only the error message is shown.
                    Toast.makeText(NoticeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    binding.swipeRefreshLayout.post(() -> binding.swipeRefreshLayout.setRefreshing(false));
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new ItemAdapter(new TypeRegistry()
                .add(NoticeViewHolder.class));

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(
                ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null),
                false, false));

        // The empty text view is registered with the list, which controls it when there are no
        // notices.
        binding.recyclerView.setEmptyView(binding.emptyText);
        binding.recyclerView.setHasFixedSize(true);
    }

}
