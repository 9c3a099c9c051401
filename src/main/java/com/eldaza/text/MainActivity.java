package com.eldaza.text;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.eldaza.text.about.AboutActivity;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.TextNotice;
import com.eldaza.text.databinding.ActivityMainBinding;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.DefaultBooleanWrapper;
import com.eldaza.text.event.DefaultStringWrapper;
import com.eldaza.text.event.LogoutEvent;
import com.eldaza.text.event.StringObservableFlag;
import com.eldaza.text.event.UserChangedEvent;
import com.eldaza.text.feedback.FeedbackActivity;
import com.eldaza.text.holder.ListFragment;
import com.eldaza.text.login.LoginActivity;
import com.eldaza.text.notice.NoticeActivity;
import com.eldaza.text.setting.SettingActivity;
import com.eldaza.text.sync.SyncMode;
import com.eldaza.text.tag.TagListActivity;
import com.eldaza.text.theme.ThemeActivity;
import com.eldaza.text.user.UserActivity;
import com.eldaza.text.util.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The launcher: the note list (ListFragment) under a toolbar with search, tag filter and list/grid
 * switch, a drawer to the other screens, and a status line while a sync runs.
 */
public class MainActivity extends BaseActivity {

    DataRepository dataRepository;
    private ActivityMainBinding binding;
    private ListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // "night" follows the night window of the settings (22:00~06:00 unless set; it may cross
        // midnight), decided as the app opens and before its theme applies, so every screen agrees.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = prefs.getInt("night_start_hour", 22) * 60 + prefs.getInt("night_start_minute", 0);
        int end = prefs.getInt("night_end_hour", 6) * 60 + prefs.getInt("night_end_minute", 0);
        prefs.edit().putBoolean("night", start <= end ? minute >= start && minute < end
                : minute >= start || minute < end).apply();
        super.onCreate(savedInstanceState);
        getApp().getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.app_name, R.string.app_name);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.toolbar.setOnClickListener(v -> listFragment.scrollToTop());
        binding.navView.inflateMenu(R.menu.menu_drawer);
        binding.navView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listFragment.setSearchQuery(s.toString());
                listFragment.fetchData(false);
            }
        });
        // A sync error stays on the status line until it is tapped.
        binding.statusContainer.setOnClickListener(v -> v.setVisibility(View.GONE));

        listFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = ListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        }
        EventBus.getDefault().register(this);
        loadNotice();
        // A user still logged in syncs as the app opens, started as login starts it.
        if (CommonUtil.isLoggedIn()) {
            EventBus.getDefault().post(new UserChangedEvent());
            SyncMode.getCurrent().startSync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setSubtitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                binding.searchContainer.setVisibility(View.VISIBLE);
                binding.searchEdit.requestFocus();
                return true;
            case R.id.action_tag:
                showTagChoice();
                return true;
            case R.id.action_list_mode:
                listFragment.toggleListMode();
                listFragment.fetchData(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void clickSearchBack(View view) {
        binding.searchEdit.setText("");
        binding.searchContainer.setVisibility(View.GONE);
        CommonUtil.hideKeyboard(binding.searchEdit);
    }

    public void clickSearchClear(View view) {
        binding.searchEdit.setText("");
    }

    /**
     * One tag, or all notes; the chosen tag names the screen.
     */
    private void showTagChoice() {
        dataRepository.loadTags().observeOn(AndroidSchedulers.mainThread()).subscribe(tags -> {
            String[] names = new String[tags.size() + 1];
            names[0] = "全部";
            for (int i = 0; i < tags.size(); i++) {
                names[i + 1] = tags.get(i).getName();
            }
            int checked = Math.max(0, ArrayUtils.indexOf(names, listFragment.getSelectedTag()));
            new AlertDialog.Builder(this).setTitle("标签").setSingleChoiceItems(names, checked, (dialog, which) -> {
                listFragment.setSelectedTag(which == 0 ? "" : names[which]);
                listFragment.fetchData(true);
                setTitle(which == 0 ? getString(R.string.app_name) : names[which]);
                dialog.dismiss();
            }).show();
        });
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        binding.drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_user:
                if (CommonUtil.isLoggedIn()) {
                    UserActivity.launch(this);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.nav_tag:
                TagListActivity.start(this);
                break;
            case R.id.nav_theme:
                ThemeActivity.start(this);
                break;
            case R.id.nav_notice:
                NoticeActivity.start(this);
                break;
            case R.id.nav_setting:
                SettingActivity.start(this);
                break;
            case R.id.nav_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The newest notice goes to the list's banner, which decides whether to show it; one for a
     * version code above this one's (1.6.0 = 160) names the newer version for the settings.
     */
    private void loadNotice() {
        BmobQuery<TextNotice> query = new BmobQuery<>();
        query.setLimit(1);
        query.order("-createdAt");
        query.findObjects(new FindListener<TextNotice>() {
            @Override
            public void done(List<TextNotice> notices, BmobException e) {
                if (e == null && !notices.isEmpty() && !isDestroyed()) {
                    if (notices.get(0).getVersionCode() > 160) {
                        App.latestVersion = notices.get(0).getVersion();
                    }
                    listFragment.showNotice(notices.get(0));
                }
            }
        });
    }

    /**
     * Login, register and the app's start with a user logged in post this just before they start a sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUserChanged(UserChangedEvent event) {
        if (SyncMode.getCurrent().isEnabled()) {
            binding.statusText.setText("正在同步...");
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.statusContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A finished sync; true when it brought changes in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncDone(DefaultBooleanWrapper done) {
        binding.statusContainer.setVisibility(View.GONE);
        if (done.value) {
            listFragment.fetchData(false);
        }
    }

    /**
     * A failed sync: its message stays on the status line; an empty one only ends the status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncError(DefaultStringWrapper error) {
        binding.progressBar.setVisibility(View.GONE);
        binding.statusText.setText(error.value);
        binding.statusContainer.setVisibility(StringUtils.isEmpty(error.value) ? View.GONE : View.VISIBLE);
    }

    /**
     * Logging out has emptied the local notes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        listFragment.fetchData(true);
    }

    /**
     * A todo row ticked or unticked on a card; its tag is the note's uuid (the editor's and the
     * detail page's rows have none). The item moves between the note's todo and done lists as in
     * DetailActivity, in the note's order and "|"-joined, and the saved note is listed again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoCheck(StringObservableFlag flag) {
        Text found = flag.item.getTag() == null ? null : dataRepository.findText(flag.item.getTag());
        if (found == null) {
            return;
        }
        try {
            Text text = found.clone();
            List<String> todo = new ArrayList<>(Arrays.asList(StringUtils.split(StringUtils.defaultString(text.getTodo()), "|")));
            List<String> done = new ArrayList<>(Arrays.asList(StringUtils.split(StringUtils.defaultString(text.getDone()), "|")));
            (flag.checked ? todo : done).remove(flag.item.getContent());
            (flag.checked ? done : todo).add(flag.item.getContent());
            text.setTodo(StringUtils.join(todo, "|"));
            text.setDone(StringUtils.join(done, "|"));
            text.setIsSynced(false);
            text.setUpdateTime(System.currentTimeMillis());
            dataRepository.updateText(text).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> EventBus.getDefault().post(new BooleanWrapper(false)));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
