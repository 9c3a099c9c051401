/*
 * Builds the settings screen. The activity sets its layout, gets dataRepository injected, tints
 * the up arrow to match the theme and places SettingsFragment in layout_settings. The fragment
 * loads the preference XML, wires the click handlers (store page, logout, feedback mail, login,
 * night-time pickers) and, while resumed, reacts to preference writes. Those reactions cover the
 * display toggles, the pattern lock and the persistent notification. The fragment and the activity
 * share the fragment's SharedPreferences, and the logout path reads the activity's injected
 * dataRepository, so injection must come before the fragment is used.
 */
package com.eldaza.text.setting;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.databinding.SettingBinding;
import com.eldaza.text.event.AccountChangeEvent;
import com.eldaza.text.event.BooleanWrapper;
import com.eldaza.text.event.LogoutEvent;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.pattern.AppPatternView;
import com.eldaza.text.login.LoginActivity;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.FormatUtil;
import com.eldaza.text.util.LogUtil;
import com.eldaza.text.util.NotificationUtil;
import com.eldaza.text.sync.SyncMode;
import com.eldaza.text.data.DataRepository;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Settings screen hosting {@link SettingsFragment}.
 */
public class SettingActivity extends BaseActivity {

  private SettingBinding binding;
  /**
   * Package-private so SettingActivityMembersInjector can assign it. SettingsFragment reads it in
   * confirmLogout() and logout().
   */
  DataRepository dataRepository;

  public static void start(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
    // Injection has to happen before the fragment is added, because the fragment reads dataRepository
    // from this activity.
    getApp().getAppComponent().inject(this);
    setSupportActionBar(binding.toolbar);
    // Fetched only after setSupportActionBar(); before that call getSupportActionBar() would not
    // return the toolbar's bar.
    ActionBar actionBar = getSupportActionBar();
    // Uses the color5 tint when night mode is on or the theme key does not start with "light",
    // otherwise color51. Example: "light_blue" with night off gives color51, and the default
    // "default" gives color5.
    if (preferences.getBoolean("night", false) || !StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
      getSupportActionBar().setHomeAsUpIndicator(
          CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));

    } else {
      getSupportActionBar().setHomeAsUpIndicator(
          CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));

    }

    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle("设置");

    // savedInstanceState is not checked, so on recreation a new fragment replaces the one the
    // manager restored.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.layout_settings, new SettingsFragment())
        .commit();
  }

  /**
   * Handles preference changes only between registration in onResume() and removal in onPause(). Changes
   * written outside that window are not seen here.
   */
  public static class SettingsFragment extends PreferenceFragmentCompat implements
      SharedPreferences.OnSharedPreferenceChangeListener {

    private int clickCount;
    /**
     * Set in onCreatePreferences() from the PreferenceManager. That runs before onResume(), so the
     * listener registration there always has a value.
     */
    private SharedPreferences preferences;

    /**
     * With no user, removes the logout entry from category_about and turns the account summary
     * into a login prompt. With a user, shows the username and enables logout.
     */
    private void updateAccountPreferences() {
      User user = BmobUser.getCurrentUser(User.class);
      if (user == null) {
        ((PreferenceCategory) findPreference("category_about")).removePreference(findPreference("logout"));
        findPreference("account_info").setSummary("点击登录");
      } else {
        findPreference("account_info").setSummary("当前账号" + user.getUsername());
        findPreference("logout").setEnabled(true);

      }

    }

    private void confirmLogout() {

      // Logout is refused while the current SyncMode reports enabled, so local data is never
      // cleared during a sync.
      if (SyncMode.getCurrent().isEnabled()) {
        Toast.makeText(getActivity(), "正在同步中，请稍后再试", Toast.LENGTH_SHORT).show();
        return;
      }

      final boolean synced = ((SettingActivity) getActivity()).dataRepository.isSynced();
      // user is not null-checked. The logout entry that leads here is removed by
      // updateAccountPreferences() whenever no user is signed in.
      final User user = BmobUser.getCurrentUser(User.class);
      String message = !synced ? "当前还有未同步云端的数据，退出登录将会丢失。是否继续退出当前账号: " + user.getUsername()
          : "确定退出当前账号：" + user.getUsername();
      new AlertDialog.Builder(getActivity())
          .setTitle("提示")
          .setMessage(message)
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              logout();
            }
          })
          .setNegativeButton("取消", null)
          .show();
    }

    /**
     * Clears the account-bound keys first; apply() updates the in-memory values at once and writes
     * to disk later. It then wipes local texts and tags and only afterwards logs out of Bmob.
     */
    private void logout() {
      DataRepository repository = ((SettingActivity) getActivity()).dataRepository;
      preferences.edit().remove("sync_time")
          .remove("userId")
          .remove("orderId")
          .remove("isPayed")
          .remove("payType")
          .remove("isEdu")
          .remove("nick")
          .remove("desc")
          .remove("jg_auth")
          .remove("jg_account")
          .remove("sync_remote")
          .remove("sync_type")
          .remove("category")
          .apply();
      // zip calls the combiner only after both clear observables have emitted. The combiner
      // returns null because only completion matters, and observeOn moves the follow-up work to
      // the main thread.
      Observable.zip(repository.clearTexts(), repository.clearTags(), new Func2<Void, Void, Void>() {
        @Override
        public Void call(Void aVoid, Void aVoid2) {
          return null;
        }
      }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          // Logging out before updateAccountPreferences() lets the refresh see no user and remove
          // the logout entry. The two events are posted before finish() closes the screen.
          BmobUser.logOut();
          Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
          updateAccountPreferences();
          EventBus.getDefault().post(new LogoutEvent());
          EventBus.getDefault().post(new AccountChangeEvent());
          getActivity().finish();
        }
      });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      // Load the preferences from an XML resource
      addPreferencesFromResource(R.xml.preferences);
      preferences = getPreferenceManager().getSharedPreferences();
      findPreference("version").setTitle(String.format(Locale.CHINA, "当前版本 v%s", "1.6.0"));
      // The new-version summary appears only when App.latestVersion is non-empty; otherwise the
      // XML summary stays.
      if (!StringUtils.isEmpty(App.latestVersion)) {
        findPreference("version").setSummary("[NEW] 发现新版本: v" + App.latestVersion);
      }

      findPreference("version").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          LogUtil.logDebug("SettingActivity", "onPreferenceClick: " + clickCount);
          Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Checking for a handler first avoids the ActivityNotFoundException startActivity would
          // throw when no app store is installed; a toast appears instead.
          final List<ResolveInfo> appList = getActivity().getPackageManager()
              .queryIntentActivities(intent, 0);
          if (appList.size() != 0) {
            getActivity().startActivity(intent);
          } else {
            Toast.makeText(getActivity(), "no store", Toast.LENGTH_SHORT).show();
          }
          return true;
        }
      });

      findPreference("logout").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          confirmLogout();
          return true;
        }

      });

      findPreference("contact").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          sendFeedbackEmail();
          return true;
        }
      });

      findPreference("account_info").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // Tapping the account entry while signed in does nothing, but it still reports the click
          // as handled.
          if (!CommonUtil.isLoggedIn()) {
            LoginActivity.start(getActivity());
          }
          return true;
        }
      });

      findPreference("night_mode_time").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {

          // The defaults give a night period of 22:00 to 06:00, and the pickers open on the stored
          // or default values in 24-hour mode.
          int startHour = preferences.getInt("night_start_hour", 22);
          int startMinute = preferences.getInt("night_start_minute", 0);
          int endHour = preferences.getInt("night_end_hour", 6);
          int endMinute = preferences.getInt("night_end_minute", 0);
          Toast.makeText(getActivity(), "请选择夜间开始时间", Toast.LENGTH_SHORT).show();
          TimePickerDialog startTpd = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int startHour, int startMinute) {
              preferences.edit()
                  .putInt("night_start_hour", startHour)
                  .putInt("night_start_minute", startMinute)
                  .apply();

              Toast.makeText(getActivity(), "请选择夜间结束时间", Toast.LENGTH_SHORT).show();
              TimePickerDialog endTpd = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int endHour, int endMinute) {
                  preferences.edit()
                      .putInt("night_end_hour", endHour)
                      .putInt("night_end_minute", endMinute)
                      .apply();
                  Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                  findPreference("night_mode_time")
                      .setSummary("夜间时间为" + FormatUtil.formatTwoDigits(startHour) + ":" + FormatUtil
                          .formatTwoDigits(startMinute) + "~" + FormatUtil.formatTwoDigits(endHour)
                          + ":" + FormatUtil.formatTwoDigits(endMinute));
                }
              }, endHour, endMinute, true);
              endTpd.setTitle("");
              endTpd.show();
            }
          }, startHour, startMinute, true);
          startTpd.setTitle("");
          startTpd.show();
          return true;
        }
      });
      // Derives the switch from whether a non-empty pattern is stored. The listener is not
      // registered until onResume(), so this write does not open any pattern dialog.
      boolean patternLock = !StringUtils
          .isEmpty(preferences.getString("pattern_lock_value", ""));
      preferences.edit()
          .putBoolean("lock_pattern", patternLock)
          .apply();
      updateAccountPreferences();
      int startHour = preferences.getInt("night_start_hour", 22);
      int startMinute = preferences.getInt("night_start_minute", 0);
      int endHour = preferences.getInt("night_end_hour", 6);
      int endMinute = preferences.getInt("night_end_minute", 0);
      // The summary reflects the stored night period each time the preferences are built, not only
      // after the pickers run.
      findPreference("night_mode_time")
          .setSummary("夜间时间为" + FormatUtil.formatTwoDigits(startHour) + ":" + FormatUtil
              .formatTwoDigits(startMinute) + "~" + FormatUtil.formatTwoDigits(endHour) + ":" + FormatUtil
              .formatTwoDigits(endMinute));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The padded divider drawable is applied only on API 21 and later; older devices keep the
      // default divider.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.divider_horizontal_padding_lr));
      }
    }

    /**
     * 发送邮件
     */
    public void sendFeedbackEmail() {
      // ACTION_SENDTO with a mailto URI resolves only to mail apps. If none is installed, nothing
      // happens and no message is shown.
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      intent.setData(Uri.parse("mailto:feedback@mail.example"));
      intent.putExtra(Intent.EXTRA_SUBJECT, "【简记】Android");
      intent.putExtra(Intent.EXTRA_TEXT, "");
      final List<ResolveInfo> appList = getActivity().getPackageManager()
          .queryIntentActivities(intent, 0);
      if (appList != null && appList.size() > 0) {
        startActivity(intent);
      }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Each of the three display keys posts the same BooleanWrapper(false) event.
      if (key.equals("show_only_title")) {
        EventBus.getDefault().post(new BooleanWrapper(false));
      } else if (key.equals("show_detail_page")) {
        EventBus.getDefault().post(new BooleanWrapper(false));
      } else if (key.equals("show_tag")) {
        EventBus.getDefault().post(new BooleanWrapper(false));
      } else if (key.equals("lock_pattern")) {
        // Turned on with no stored pattern: a setup dialog with AppPatternView in mode 0 appears, and
        // its success callback reports success and closes it.
        if (preferences.getBoolean("lock_pattern", false)) {
          // Unchecking the switch writes lock_pattern again and re-enters this listener with
          // false. No pattern is stored, so that pass does nothing and the setup dialog stays
          // open.
          if (!preferences.contains("pattern_lock_value")) {
            ((SwitchPreferenceCompat) findPreference("lock_pattern")).setChecked(false);

            final AppPatternView patternView = new AppPatternView(getActivity());
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("设置手势密码")
                .setView(patternView)
                .show();
            patternView.setMode(0);
            patternView.setCallback(new AppPatternView.PatternLockCallback() {
              @Override
              public void onSuccess() {
                ((SwitchPreferenceCompat) findPreference("lock_pattern")).setChecked(true);
                Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
              }
            });
          }
        } else {
          // Turned off while a pattern is stored: an AppPatternView in mode 1 must succeed before
          // pattern_lock_value is removed, so the lock cannot be dropped without entering the
          // pattern.
          if (preferences.contains("pattern_lock_value")) {
            ((SwitchPreferenceCompat) findPreference("lock_pattern")).setChecked(true);
            final AppPatternView patternView = new AppPatternView(getActivity());
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("解锁修改")
                .setView(patternView)
                .show();
            patternView.setMode(1);
            patternView.setCallback(new AppPatternView.PatternLockCallback() {
              @Override
              public void onSuccess() {
                dialog.dismiss();
                // The stored pattern is removed before the switch is turned off. The re-entered
                // false pass then finds no pattern and does not reopen the unlock dialog.
                preferences.edit().remove("pattern_lock_value").apply();
                ((SwitchPreferenceCompat) findPreference("lock_pattern")).setChecked(false);
              }
            });
          }
        }
      } else if (key.equals("notification_hold")) {
        // Turning the switch on shows the new-note notification at once, and turning it off
        // cancels it by NEW_NOTE_ID.
        if (preferences.getBoolean("notification_hold", false)) {

          NotificationUtil.showNewNoteNotification(getActivity());
        } else {
          NotificationUtil.cancelNotification(getActivity(), NotificationUtil.NEW_NOTE_ID);
        }
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      // Paired with the removal in onPause() so a detached fragment receives no callbacks.
      preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
      super.onPause();
      preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
  }

}
