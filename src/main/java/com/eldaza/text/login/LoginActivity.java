/*
 * Signs a user in to the Bmob backend from an account and password form, then restores local
 * profile and purchase state. login validates the fields, hides the keyboard and calls doLogin.
 * doLogin tries the password as typed and, on error code 101, tries once more with its MD5 digest.
 * Either success leads to onLoginSuccess. That method queries the newest matching PayInfo, writes
 * nick, desc, account and any purchase fields to the shared preferences, posts events and starts a
 * sync before closing the screen. The activity also subscribes to LoginSuccessEvent on the main
 * thread, so a success posted elsewhere, such as from registration, closes it too.
 */
package com.eldaza.text.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.eldaza.text.EmailDomains;
import com.eldaza.text.R;
import com.eldaza.text.base.AnimatedActivity;
import com.eldaza.text.base.ErrorMessages;
import com.eldaza.text.databinding.ActivityLoginBinding;
import com.eldaza.text.event.LoginSuccessEvent;
import com.eldaza.text.event.UserChangedEvent;
import com.eldaza.text.event.PayInfoEvent;
import com.eldaza.text.data.remote.PayInfo;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.sync.SyncMode;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;
import com.eldaza.text.util.Md5Util;
import com.eldaza.text.util.StatusBarUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AnimatedActivity {

    /**
     * Set in onCreate. Every handler reads the form fields and buttons through it, so none of them
     * may run before onCreate.
     */
    private ActivityLoginBinding binding;

    /**
     * The cast on the line after startActivity needs the context to be an Activity; any other
     * context throws a ClassCastException after the screen has already been launched.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_to_top_part_alpha, R.anim.hold);
    }

    /**
     * Runs after either login attempt succeeds. The query keeps one PayInfo row: the newest by
     * createdAt whose userId is this user's objectId and whose type is 101.
     */
    private void onLoginSuccess(final ProgressDialog dialog, final User user) {
        BmobQuery<PayInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("userId", user.getObjectId());
        query.addWhereEqualTo("type", 101);
        query.setLimit(1);
        query.order("-createdAt");
        query.findObjects(new FindListener<PayInfo>() {
            @Override
            public void done(List<PayInfo> objects, BmobException e) {
                // Profile preferences and LoginSuccessEvent are written before the query result is
                // examined, so they happen even when the query fails. defaultString stores an
                // empty string in place of a null nick name or description.
                preferences.edit().putString("nick", StringUtils.defaultString(user.getNickName())).apply();
                preferences.edit().putString("desc", StringUtils.defaultString(user.getDesc())).apply();
                preferences.edit().putString("account", user.getUsername()).apply();
                // Posting here also reaches onLoginSuccessEvent below, which calls finish; the
                // rest of this callback still runs.
                EventBus.getDefault().post(new LoginSuccessEvent());

                if (e == null) {
                    // A null or empty result leaves any earlier isPayed flag as it was; only a
                    // found record sets it.
                    if (!CollectionUtils.isEmpty(objects)) {
                        // The purchase PayActivity recorded for this user is restored on this device.
                        PayInfo payInfo = objects.get(0);
                        // The three purchase fields go through one chained editor, so they are
                        // applied together; payType holds the record's type as a string.
                        preferences.edit().putBoolean("isPayed", true).putString("orderId", payInfo.getOrderId())
                                .putString("payType", String.valueOf(payInfo.getType())).apply();
                        EventBus.getDefault().post(new PayInfoEvent());
                    }
                } else {
                    // A failed query is only logged; the login itself still counts as successful.
                    Log.e("LoginActivity", "get pay info error", e);
                }

                // The callback may arrive after the screen is gone. UserChangedEvent and the sync
                // start run regardless, as after a registration; the toast and dialog handling run
                // only while it is alive.
                EventBus.getDefault().post(new UserChangedEvent());
                SyncMode.getCurrent().startSync();
                if (!isDestroyed()) {
                    Toast.makeText(LoginActivity.this, "登录成功，欢迎您: " + StringUtils.defaultIfEmpty(user.getNickName(), user.getUsername()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    LoginActivity.this.finish();
                }
            }
        });
    }

    /**
     * The dialog ignores outside taps and the button is disabled, so a second login cannot start
     * while one is in flight. Each failure path re-enables the button and dismisses the dialog,
     * but only while the screen is alive.
     */
    private void doLogin() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        binding.loginButton.setEnabled(false);

        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        String account = binding.accountEdit.getText().toString().trim();
        final String password = binding.passwordEdit.getText().toString();
        final User loginUser = new User();
        loginUser.setUsername(account);
        loginUser.setPassword(password);
        loginUser.login(new SaveListener<User>() {
            @Override
            public void done(User user, BmobException e) {
                if (e == null) {
                    LogUtil.logInfo("LoginActivity", "login success");
                    onLoginSuccess(progressDialog, user);
                } else {

                    // Only error code 101 triggers the second attempt, and any other code fails at
                    // once. The retry reuses the same User object with its password replaced by
                    // Md5Util.encrypt of the typed text. Example: a typed password abc is first
                    // sent as abc, then as its digest.
                    if (e.getErrorCode() == 101) {
                        // 尝试使用md5登录
                        LogUtil.logInfo("LoginActivity", "use md5");
                        loginUser.setPassword(Md5Util.encrypt(password));
                        loginUser.login(new SaveListener<User>() {
                            @Override
                            public void done(User user, BmobException e) {
                                if (e == null) {
                                    LogUtil.logInfo("LoginActivity", "login success");
                                    onLoginSuccess(progressDialog, user);
                                } else {
                                    LogUtil.logInfo("LoginActivity", "login fail: " + e.getErrorCode());
                                    if (!isDestroyed()) {
                                        binding.loginButton.setEnabled(true);
                                        progressDialog.dismiss();
                                        showAlert("登录失败: " + ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage()));
                                    }
                                }
                            }
                        });
                    } else {
                        LogUtil.logInfo("LoginActivity", "login fail: " + e.getErrorCode());
                        if (!isDestroyed()) {
                            binding.loginButton.setEnabled(true);
                            progressDialog.dismiss();
                            showAlert("登录失败: " + ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage()));
                        }
                    }

                }
            }
        });
    }

    /**
     * The account is checked first, so with both fields empty only the account shows an error.
     * Whitespace alone counts as an empty account because it is trimmed; the password is not
     * trimmed, so a single space passes.
     */
    private boolean validateInput() {
        if (binding.accountEdit.getText().toString().trim().length() <= 0) {
            binding.accountEdit.setError("请输入账号");
            return false;
        } else if (binding.passwordEdit.getText().length() <= 0) {
            binding.passwordEdit.setError("请输入密码");
            return false;
        } else {
            return true;
        }
    }

    public void forgetPassword(View view) {
        ResetPasswordActivity.start(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Hides the keyboard through the password field's window token before the request starts;
     * invalid input leaves the keyboard open.
     */
    public void login(View v) {
        if (validateInput()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.passwordEdit.getWindowToken(), 0);
            doLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, null, false);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The icon tint and the status bar style both read the same night preference, which is
        // false when unset.
        if (preferences.getBoolean("night", false)) {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_close, R.color.color5));
        } else {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_close, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        if (preferences.getBoolean("night", false)) {
            StatusBarUtil.setTranslucentStatusBar(getWindow());
        } else {
            StatusBarUtil.setImmersiveStatusBar(getWindow());
        }

        // Account autocompletion offers DOMAIN_SUFFIXES under a China locale and POPULAR_DOMAINS
        // otherwise.
        if (CommonUtil.isChinaLocale()) {
            binding.accountEdit.setCompleteSuffix(EmailDomains.DOMAIN_SUFFIXES);
        } else {
            binding.accountEdit.setCompleteSuffix(EmailDomains.POPULAR_DOMAINS);
        }

        // Paired with the unregister in onDestroy, so LoginSuccessEvent reaches this instance only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

    public void register(View view) {
        RegisterActivity.start(this);
    }
}
