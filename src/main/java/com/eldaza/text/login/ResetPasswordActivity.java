/*
 * Lets a user reset a forgotten password in one of two ways, chosen from the account text. A valid
 * phone number in the China locale gets an SMS code and a new password; anything else is sent a
 * reset e-mail. Typing in the account field shows or hides the code and password rows. The code
 * button checks the phone, looks up a user with that number, requests an SMS code, then runs a
 * 60-second countdown before the button works again. The submit button repeats the same
 * phone-and-locale test, saves the account to preferences and calls the matching reset. Every
 * backend callback returns at once if the activity is already destroyed.
 */
package com.eldaza.text.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import com.eldaza.text.EmailDomains;
import com.eldaza.text.R;
import com.eldaza.text.base.AnimatedActivity;
import com.eldaza.text.base.ErrorMessages;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.databinding.ResetPwBinding;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;
import com.eldaza.text.util.StatusBarUtil;

import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ResetPasswordActivity extends AnimatedActivity {

    private ResetPwBinding binding;

    /**
     * The cast means the context passed in must be an Activity, or this throws ClassCastException
     * after the start call has already been made.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_to_top_part_alpha, R.anim.hold);
    }

    /**
     * The close arrow in the toolbar behaves exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, and its root then becomes the content view, so
        // the binding and the screen share the same views.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_reset_pw, null, false);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The same night preference picks both the tint of the close icon and, below, the status
        // bar style.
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
        // The account field completes e-mail suffixes from a different domain list depending on
        // the locale.
        if (CommonUtil.isChinaLocale()) {
            binding.etAccount.setCompleteSuffix(EmailDomains.domainSuffixes);
        } else {
            binding.etAccount.setCompleteSuffix(EmailDomains.popularDomains);
        }

        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // SMS code and new password fields are only shown for phone accounts in the China locale
                if (CommonUtil.isValidPhone(s.toString().trim()) && CommonUtil.isChinaLocale()) {
                    binding.vgCode.setVisibility(View.VISIBLE);
                    binding.lineCode.setVisibility(View.VISIBLE);
                    binding.vgPassword.setVisibility(View.VISIBLE);
                    binding.linePassword.setVisibility(View.VISIBLE);
                } else {
                    binding.vgCode.setVisibility(View.GONE);
                    binding.lineCode.setVisibility(View.GONE);
                    binding.vgPassword.setVisibility(View.GONE);
                    binding.linePassword.setVisibility(View.GONE);
                }
            }
        });


        // This prefills the account saved by an earlier reset attempt, with the cursor at the end.
        // The text watcher is added before this setText, so a saved phone number also makes the
        // code rows appear; focus then moves to the code field.
        String account = preferences.getString("account", "");
        if (!TextUtils.isEmpty(account)) {
            binding.etAccount.setText(account);
            binding.etAccount.setSelection(binding.etAccount.getText().length());
            if (CommonUtil.isValidPhone(account)) {
                binding.etCode.requestFocus();
            }
        }

        binding.btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(v);
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });


    }

    /**
     * The code button is disabled on entry. Each path either re-enables it with a retry label or
     * starts the countdown, which re-enables it when it ends. The query looks for at most one user
     * with this phone number, newest first. An SMS is only requested when such a user exists;
     * otherwise an alert is shown and no code is sent.
     */
    private void queryUserByPhone(final String phone) {
        BmobQuery<User> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("mobilePhoneNumber", phone);
        bmobQuery.setLimit(1);
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<User>() {

            @Override
            public void done(List<User> users, BmobException e) {
                if (isDestroyed()) return;
                if (e == null) {
                    if (CollectionUtils.isEmpty(users)) {
                        showAlert("未找到绑定该手机号的用户, 若忘记账号可应用内进行反馈");
                        binding.btnCode.setEnabled(true);
                        binding.btnCode.setText("重发");
                    } else {
                        // "model2" is passed to the SMS request as given; the returned id is only
                        // logged.
                        BmobSMS.requestSMSCode(phone, "model2", new QueryListener<Integer>() {
                            @Override
                            public void done(Integer smsId, BmobException e) {
                                if (isDestroyed()) return;
                                if (e == null) {
                                    LogUtil.logInfo("ResetPasswordActivity", "sms id：" + smsId);
                                    binding.btnCode.setText("重发(60秒)");
                                    startCountdown();
                                } else {
                                    showAlert(ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage()));
                                    binding.btnCode.setEnabled(true);
                                    binding.btnCode.setText("重发验证码");
                                }
                            }
                        });
                    }
                } else {
                    showAlert(ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage()));
                    binding.btnCode.setEnabled(true);
                    binding.btnCode.setText("重发验证码");
                }
            }
        });
    }

    /**
     * The timer runs 60000 ms with a tick every 1000 ms, and the label shows whole seconds by
     * integer division. For example, 59000 ms left shows 59 and 58999 ms shows 58. The button
     * stays disabled until onFinish.
     */
    private void startCountdown() {
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroyed()) return;
                binding.btnCode.setText(String.format(Locale.getDefault(), "重发(%s秒)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) return;
                binding.btnCode.setText("点击重发");
                binding.btnCode.setEnabled(true);
            }

        }.start();
    }

    /**
     * The account is read trimmed, so an all-space entry counts as blank. For phone resets the
     * code and password are also trimmed before they are checked and sent.
     */
    private void resetPassword() {
        final String account = binding.etAccount.getText().toString().trim();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Phone accounts are reset with an SMS code where the code fields show (the China
        // locale), all others by e-mail
        if (CommonUtil.isValidPhone(account) && CommonUtil.isChinaLocale()) {
            String code = binding.etCode.getText().toString().trim();
            String newPassword = binding.etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            // These checks use the trimmed password that is sent: it must not be empty and must
            // have at least 6 characters, so 5 fails.
            if (newPassword.length() <= 0) {
                binding.etPassword.setError("请输入密码");
                return;
            }

            if (newPassword.length() < 6) {
                binding.etPassword.setError("密码不能小于6位");
                return;
            }

            // The dialog ignores touches outside it, and the submit button is disabled, so a
            // second request can't start while one is running.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            binding.btn.setEnabled(false);


            // The account is saved before the request, so it is prefilled next time even if the
            // reset fails.
            preferences.edit().putString("account", account).apply();

            // Only the code and the new password are passed here, not the account. On success the
            // screen closes; on failure the alert shows and the button works again.
            BmobUser.resetPasswordBySMSCode(code, newPassword, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (isDestroyed()) return;
                    progressDialog.dismiss();
                    if (e == null) {
                        LogUtil.logInfo("ResetPasswordActivity", "reset success");
                        Toast.makeText(ResetPasswordActivity.this, "重置密码成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        LogUtil.logInfo("ResetPasswordActivity", "reset fail: " + e.getErrorCode());
                        showAlert("重置失败: " + ErrorMessages.getErrorMessage(
                                e.getErrorCode(), e.getMessage()));
                        binding.btn.setEnabled(true);
                    }
                }
            });
        } else {

            // This branch takes every account that fails the phone-and-locale test, including a
            // phone number outside the China locale, and sends the text unchanged as the e-mail
            // address.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("发送邮件中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            binding.btn.setEnabled(false);


            preferences.edit().putString("account", account).apply();

            BmobUser.resetPasswordByEmail(account, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (isDestroyed()) return;
                    progressDialog.dismiss();
                    binding.btn.setEnabled(true);
                    if (e == null) {
                        // The success toast uses the application context and the screen stays
                        // open, so the user can read the message and go back themselves.
                        Toast.makeText(getApp(), String.format(Locale.CHINA,
                                "重置密码请求成功，请到 %s 邮箱进行密码重置操作", account),
                                Toast.LENGTH_LONG).show();
                    } else {
                        showAlert("重置密码失败: " + ErrorMessages.getErrorMessage(
                                e.getErrorCode(), e.getMessage()));
                        binding.btn.setEnabled(true);
                    }
                }
            });
        }
    }


    /**
     * Invalid phone numbers stop here with a toast and no network call. Otherwise focus moves to
     * the code field, and the button is locked with a sending label until queryUserByPhone settles
     * it.
     */
    public void sendCode(View v) {
        String phoneNum = binding.etAccount.getText().toString().trim();
        if (!CommonUtil.isValidPhone(phoneNum)) {
            Toast.makeText(ResetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.logInfo("ResetPasswordActivity", "phoneNum: " + phoneNum);
        binding.etCode.requestFocus();
        binding.btnCode.setEnabled(false);
        binding.btnCode.setText("发送中");
        queryUserByPhone(phoneNum);

    }

}
