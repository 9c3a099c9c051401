/*
 * Collects a feedback message and a contact email, and submits them together with an exported log
 * archive. On submit, the log is exported on an RxJava io thread. A Bmob cloud endpoint is then
 * called for storage credentials, and the log is uploaded to the "feedback" COS bucket under a
 * random .zip path. A Feedback record carrying the log's public URL is saved only after that
 * upload succeeds. The button stays disabled and a progress dialog shows for the whole chain;
 * every failure after validation goes through onSubmitError, which re-enables the button. The
 * typed email is saved under "user" on both success and failure so the next visit prefills it.
 */
package com.eldaza.text.feedback;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.SaveListener;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.remote.Feedback;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.databinding.ActivityFeedbackBinding;
import com.eldaza.text.sync.TextSyncManager;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DeviceUtil;
import com.eldaza.text.util.LogUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends BaseActivity {

    /**
     * Set in onCreate; every view access in this class goes through it, so no handler may run
     * before onCreate.
     */
    private ActivityFeedbackBinding binding;
    /**
     * Both credential fields are overwritten from the endpoint reply on each upload attempt and
     * are read only to build the storage service.
     */
    private String cosSecretId;
    private String cosSecretKey;

    /**
     * Launches the screen; no extras are passed, and none are read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * The toolbar's up arrow acts like back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        setSupportActionBar(binding.toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Night mode, or any theme key not starting with "light" (including the default
        // "default"), gets the color5 tint; only light themes get color51. For example, theme
        // "light_blue" with night off gives color51.
        if (preferences.getBoolean("night", false) || !StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("反馈");
        // A signed-in user's email wins; otherwise the email last saved under "user" is used, or
        // empty on first use.
        User user = BmobUser.getCurrentUser(User.class);
        if (user != null && !TextUtils.isEmpty(user.getEmail())) {
            binding.etEmail.setText(user.getEmail());
        } else {
            binding.etEmail.setText(preferences.getString("user", ""));
        }

        binding.tvMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed string to the clipboard and confirms with a toast; nothing else
                // on the screen changes.
                cmb.setPrimaryClip(ClipData.newPlainText("diary_feed_qq", "123456789"));
                Toast.makeText(FeedbackActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }


    /**
     * Saves the email before the destroyed check so it persists even if the screen is gone; the
     * view reset is skipped after destruction. It does not dismiss the progress dialog, so each
     * caller does that itself.
     */
    private void onSubmitError(String message) {
        preferences.edit().putString("user", binding.etEmail.getText().toString()).apply();
        if (!isDestroyed()) {
            Toast.makeText(this, "error: " + message, Toast.LENGTH_SHORT).show();
            binding.btn.setEnabled(true);
            invalidateOptionsMenu();
        }
    }

    /**
     * Disabling the button first stops a second tap from starting a parallel submission; each exit
     * path must either re-enable it or finish the activity.
     */
    private void submitFeedback() {

        binding.btn.setEnabled(false);
        invalidateOptionsMenu();

        final String content = binding.etContent.getText().toString();
        final String email = binding.etEmail.getText().toString();
        // isBlank also rejects whitespace-only text such as "  \n". The email is not checked and
        // may be empty.
        if (StringUtils.isBlank(content)) {
            Toast.makeText(this, "请先填写意见与反馈", Toast.LENGTH_SHORT).show();
            binding.btn.setEnabled(true);
            invalidateOptionsMenu();
        } else {

            // Outside touches cannot close the dialog; only the terminal callbacks below dismiss
            // it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("发送中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The export runs on the io scheduler and its result is delivered on the main thread,
            // so the subscriber may touch views. An exception becomes onError and ends in
            // onSubmitError.
            Observable.create(new Action1<Emitter<File>>() {
                @Override
                public void call(Emitter<File> emitter) {
                    try {
                        emitter.onNext(LogUtil.exportLogFile(App.getInstance()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                    emitter.onCompleted();
                }
            }, Emitter.BackpressureMode.DROP)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            onSubmitError(e.getMessage());
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onNext(final File file) {
                            uploadLog(file);
                        }

                        // Runs three asynchronous stages in order (credential endpoint, object
                        // upload, record save), each started only from the previous stage's
                        // success callback.
                        private void uploadLog(File file) {
                            AsyncCustomEndpoints endpoints = new AsyncCustomEndpoints();
                            // The endpoint is called with no parameters; its reply carries the
                            // storage id and key.
                            endpoints.callEndpoint("ASDYTRUHJ2", null, new CloudCodeListener() {
                                @Override
                                public void done(Object o, BmobException e) {
                                    if (e == null) {
                                        // the endpoint answers with "secretId|secretKey"
                                        final String[] ids = StringUtils.split(o.toString(), "|");
                                        // StringUtils.split treats adjacent separators as one, so
                                        // a reply of "a||b" still yields ids[0] "a" and ids[1]
                                        // "b".
                                        cosSecretId = ids[0];
                                        cosSecretKey = ids[1];

                                        File logFile = LogUtil.exportLogFile(App.getInstance());
                                        // A random UUID gives each submission its own object key,
                                        // for example "/<uuid>.zip"; the same path is reused for
                                        // the public URL below, so the two must stay in step.
                                        String logUrlPath = "/" + UUID.randomUUID() + ".zip";
                                        CosXmlService cosService = CommonUtil.createCosService(FeedbackActivity.this, cosSecretId, cosSecretKey);
                                        PutObjectRequest putObjectRequest = new PutObjectRequest();
                                        putObjectRequest.setBucket("feedback");
                                        putObjectRequest.setCosPath(logUrlPath);
                                        putObjectRequest.setSrcPath(logFile.getPath());
                                        // Gives the request signature a lifetime of 600 seconds.
                                        putObjectRequest.setSign(600L, null, null);
                                        cosService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {

                                            @Override
                                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                                                // The record is built only after the upload
                                                // succeeds, so logUrl always names an object that
                                                // was stored.
                                                Feedback feedback = new Feedback();
                                                feedback.setContent(content);
                                                User user = BmobUser.getCurrentUser(User.class);
                                                // Anonymous feedback leaves userId unset.
                                                if (user != null) {
                                                    feedback.setUserId(user.getObjectId());
                                                }
                                                feedback.setFixed(false);
                                                feedback.setDevice(DeviceUtil.getDeviceModelName());
                                                // Stores the numeric API level, for example "28",
                                                // rather than a release name.
                                                feedback.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                                                feedback.setVersion("1.6.0");
                                                // defaultString turns a null email into "".
                                                feedback.setEmail(StringUtils.defaultString(email));
                                                feedback.setType(1);
                                                // Built from the same bucket name and path used for
                                                // the upload.
                                                feedback.setLogUrl(TextSyncManager.publicUrl(FeedbackActivity.this, "feedback", logUrlPath));
                                                feedback.save(new SaveListener<String>() {
                                                    @Override
                                                    public void done(String s2, BmobException e2) {
                                                        // On success the screen closes through
                                                        // onFeedbackSent. On failure it stays open with the
                                                        // button re-enabled, and a retry repeats every
                                                        // stage, including a new upload.
                                                        if (e2 == null) {
                                                            onFeedbackSent();
                                                        } else {
                                                            onSubmitError(e2.getMessage());
                                                        }
                                                        // The dialog belongs to this window, so it is
                                                        // dismissed only while the activity is still alive.
                                                        if (!isDestroyed()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(CosXmlRequest request, final CosXmlResult exception) {
                                                // printError supplies the text for both the log line
                                                // and the toast.
                                                Log.e("FeedbackActivity", "putObjectRequest onFail: " + exception.printError());
                                                // Called on the storage worker thread; the views belong to the main thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                onSubmitError(exception.printError());
                                                if (!isDestroyed()) {
                                                    progressDialog.dismiss();
                                                }
                                                    }
                                                });
                                            }
                                        });

                                    } else {
                                        // The credential call failed, so nothing was uploaded or
                                        // saved.
                                        Log.e("FeedbackActivity", "get asd fail: " + e.getMessage());
                                        onSubmitError(e.getMessage());
                                        if (!isDestroyed()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            });

                        }
                    });


        }
    }

    /**
     * Saves the email, then, only while the activity is alive, thanks the user, hides the keyboard
     * and finishes. The button is not re-enabled because the screen closes.
     */
    private void onFeedbackSent() {
        preferences.edit().putString("user", binding.etEmail.getText().toString()).apply();

        if (!isDestroyed()) {
            Toast.makeText(FeedbackActivity.this, "感谢反馈，我们将尽快处理", Toast.LENGTH_SHORT).show();
            CommonUtil.hideKeyboard(binding.etContent);
            finish();
        }
    }
}
