/*
 * Creates a new backend account from an account, an optional SMS code and a password. While the
 * typed account is a valid phone number under a China locale, a text watcher shows the code row.
 * sendCode requests an SMS and drives a 60 second resend countdown. register validates the form,
 * shows a progress dialog and disables the button, then either verifies the code before signUp or
 * calls signUp directly. On success signUp stores the account, posts LoginSuccessEvent and
 * UserChangedEvent and starts a sync. The LoginSuccessEvent also lets a LoginActivity that is
 * still subscribed close itself.
 */
package com.eldaza.text.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.eldaza.text.R;
import com.eldaza.text.base.AnimatedActivity;
import com.eldaza.text.base.ErrorMessages;
import com.eldaza.text.databinding.RegisterActivityBinding;
import com.eldaza.text.event.LoginSuccessEvent;
import com.eldaza.text.event.UserChangedEvent;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.sync.SyncMode;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;
import com.eldaza.text.util.StatusBarUtil;
import com.eldaza.text.EmailDomains;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends AnimatedActivity {

    /**
     * Created anew by each register call and dismissed in the verifySmsCode and signUp callbacks,
     * which therefore rely on register having run first.
     */
    private ProgressDialog progressDialog;
    private RegisterActivityBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_to_top_part_alpha, R.anim.hold);
    }

    /**
     * Checks run in order: account, code, password present, password length. The first failure
     * sets its error and stops. The code is required only while its row is visible. Length counts
     * untrimmed characters, so five characters fail and six pass.
     */
    private boolean validateInput() {
        if (binding.etAccount.getText().toString().trim().length() <= 0) {
            binding.etAccount.setError("请输入账号");
            return false;

        } else if (binding.vgCode.getVisibility() == View.VISIBLE
                && binding.etCode.getText().length() <= 0) {
            binding.etCode.setError("请输入验证码");
            return false;

        } else if (binding.etPassword.getText().length() <= 0) {
            binding.etPassword.setError("请输入密码");
            return false;

        } else if (binding.etPassword.getText().length() < 6) {
            binding.etPassword.setError("密码不能小于6位");
            return false;

        } else {
            return true;
        }
    }

    private void startCountdown() {
        // Counts down 60 seconds in one second ticks. Dividing millisUntilFinished by 1000
        // truncates, so a tick at 59800 ms shows 59. The timer is not held in a field, so the
        // isDestroyed checks are what keep it from touching views after the screen ends.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isDestroyed()) {
                    binding.btnSendCode.setText(String.format(Locale.getDefault(), "重发(%s秒)", millisUntilFinished / 1000));

                }
            }

            @Override
            public void onFinish() {
                if (!isDestroyed()) {
                    // This is the only place the resend button comes back after a successful send,
                    // a full minute after sendCode disabled it.
                    binding.btnSendCode.setText("点击重发");
                    binding.btnSendCode.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    public void register(View v) {
        if (validateInput()) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.etPassword.getWindowToken(), 0);

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("注册中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            binding.btnRegister.setEnabled(false);

            // Branches on the same visibility test validateInput uses, so a phone number under a
            // China locale must pass SMS verification before the account is created.
            if (binding.vgCode.getVisibility() == View.VISIBLE) {
                verifySmsCode();
            } else {
                signUp();
            }
        }
    }

    private void verifySmsCode() {
        // Sends the trimmed account as the phone number together with the trimmed code. signUp
        // reads the fields again instead of reusing these values.
        BmobSMS.verifySmsCode(binding.etAccount.getText().toString().trim(), binding.etCode.getText().toString().trim(), new UpdateListener() {

            @Override
            public void done(BmobException ex) {
                if (ex == null) {
                    LogUtil.logInfo("RegisterActivity", "verifySmsCode success");
                    // If the screen was destroyed while verification ran, signUp is skipped and no
                    // account is created.
                    if (!isDestroyed()) {
                        signUp();
                    }
                } else {
                    LogUtil.logInfo("RegisterActivity", "verifySmsCode fail: " + ex.getErrorCode());
                    if (!isDestroyed()) {
                        binding.btnRegister.setEnabled(true);
                        progressDialog.dismiss();
                        showAlert(ErrorMessages.getErrorMessage(ex.getErrorCode(), ex.getMessage()));
                    }
                }
            }
        });
    }

    private void signUp() {
        // The password is not trimmed, unlike the account.
        String account = binding.etAccount.getText().toString().trim();
        final String password = binding.etPassword.getText().toString();
        final User user = new User();
        user.setUsername(account);
        user.setPassword(password);
        // A valid phone number is stored as the mobile number and anything else as the email,
        // whatever its form. The username is the account in both cases.
        if (CommonUtil.isValidPhone(account)) {
            user.setMobilePhoneNumber(account);
        } else {
            user.setEmail(account);
        }

        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
                if (isDestroyed()) {
                    binding.btnRegister.setEnabled(true);
                }

                // The account save, both events and the sync start run even if the screen was
                // destroyed. Only the toast, dialog and finish are guarded.
                if (e == null) {
                    LogUtil.logInfo("RegisterActivity", "register success");
                    // Only the account name is saved here, through the default shared preferences;
                    // nick and desc are not written as they are after a login.
                    PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this).edit().putString("account", u.getUsername()).apply();
                    // Registration is opened from LoginActivity, so this event finishes that
                    // screen as well as reporting the new user.
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    EventBus.getDefault().post(new UserChangedEvent());
                    SyncMode.getCurrent().startSync();

                    if (!isDestroyed()) {
                        Toast.makeText(RegisterActivity.this, "注册成功: " + StringUtils.defaultIfEmpty(u.getNickName(), u.getUsername()), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        finish();
                    }

                } else {
                    LogUtil.logInfo("RegisterActivity", "register fail: " + e.getErrorCode());
                    if (!isDestroyed()) {
                        binding.btnRegister.setEnabled(true);
                        progressDialog.dismiss();
                        showAlert("注册失败: " + ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage()));
                    }
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_register, null, false);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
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

        if (CommonUtil.isChinaLocale()) {
            binding.etAccount.setCompleteSuffix(EmailDomains.DOMAIN_SUFFIXES);
        } else {
            binding.etAccount.setCompleteSuffix(EmailDomains.POPULAR_DOMAINS);
        }

        // Reevaluated after every edit. Deleting a digit or switching to an email hides the code
        // row again, and the code is then neither required nor verified.
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.isValidPhone(s.toString().trim()) && CommonUtil.isChinaLocale()) {
                    binding.vgCode.setVisibility(View.VISIBLE);
                    binding.lineCode.setVisibility(View.VISIBLE);
                } else {
                    binding.vgCode.setVisibility(View.GONE);
                    binding.lineCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * An invalid number only shows a toast and leaves the button enabled. A valid one disables the
     * button until the request fails or the countdown finishes, so no second code can be requested
     * meanwhile.
     */
    public void sendCode(View view) {

        String phoneNum = binding.etAccount.getText().toString().trim();
        if (!CommonUtil.isValidPhone(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.logInfo("RegisterActivity", "phoneNum: " + phoneNum);
            binding.etCode.requestFocus();
            binding.btnSendCode.setEnabled(false);
            binding.btnSendCode.setText("发送中");

            // The response updates the button only while the screen is alive. Success shows the
            // full sixty seconds at once and starts the countdown; failure shows the message and
            // re-enables the button with the resend label.
            BmobSMS.requestSMSCode(phoneNum, "model2", new QueryListener<Integer>() {
                @Override
                public void done(Integer smsId, BmobException ex) {
                    if (!isDestroyed()) {
                        if (ex == null) {
                            LogUtil.logInfo("RegisterActivity", "sms id：" + smsId);
                            binding.btnSendCode.setText("重发(60秒)");
                            startCountdown();
                        } else {
                            showAlert(ErrorMessages.getErrorMessage(ex.getErrorCode(), ex.getMessage()));
                            binding.btnSendCode.setEnabled(true);
                            binding.btnSendCode.setText("重发");
                        }
                    }
                }
            });

        }
    }
}
