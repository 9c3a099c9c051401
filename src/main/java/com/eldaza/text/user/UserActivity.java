/*
 * Shows statistics about the user's saved texts: how many there are, total characters, images and
 * attachments. For a logged-in Bmob user it also shows an estimated cloud storage use with a
 * progress bar. onCreate inflates the data-bound layout, gets DataRepository injected, styles the
 * toolbar and status bar by the "night" preference, sets a font on the counters and then calls
 * refreshStats. refreshStats streams every text through RxJava, adds up fields of this activity
 * and writes the views on the main thread once the stream completes.
 */
package com.eldaza.text.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.format.Formatter;
import android.util.Log;

import cn.bmob.v3.BmobUser;

import com.eldaza.text.R;
import com.eldaza.text.base.AnimatedActivity;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.databinding.UserBinding;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.StatusBarUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class UserActivity extends AnimatedActivity {

    /**
     * The context is cast to Activity to set the slide transition, so passing a non-Activity
     * context throws ClassCastException after the start call.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserActivity.class));
        ((Activity) context)
                .overridePendingTransition(R.anim.slide_in_to_top_part_alpha, R.anim.hold);
    }

    /**
     * Set by UserActivityMembersInjector during inject(this). It is package-private so that
     * injector can assign it, and it is null until injection runs.
     */
    DataRepository textManager;
    private UserBinding binding;
    /**
     * Reset at the start of refreshStats and incremented for each non-deleted text in the stream.
     */
    int textCount, charCount, imageCount, attachmentCount;
    /**
     * Estimated cloud storage in bytes, built up in refreshStats. It starts at 1 rather than 0.
     */
    long storageBytes = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_user, null, false);
        setContentView(binding.getRoot());

        // Must run before refreshStats, which reads textManager. `preferences` used below is
        // inherited from AnimatedActivity.
        getApp().getComponent().inject(this);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Night mode uses the color5 tint and a translucent status bar; day mode uses color51 and
        // an immersive status bar.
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

        // createFromAsset throws if the font file is not present under assets/fonts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        binding.tvCount.setTypeface(typeface);
        binding.tvText.setTypeface(typeface);
        binding.tvPic.setTypeface(typeface);
        binding.tvFile.setTypeface(typeface);

        refreshStats();
    }

    /**
     * getAllTexts emits lists of texts. flatMap splits each list into single texts, filter drops
     * deleted ones, doOnNext adds to the counters, and toList waits for completion. Only then does
     * the subscriber switch to the main thread and read the counters, so the views show the
     * finished totals.
     */
    private void refreshStats() {
        textCount = 0;
        charCount = 0;
        imageCount = 0;
        attachmentCount = 0;
        textManager.getAllTexts()
                .flatMap(new Func1<List<Text>, Observable<Text>>() {
                    @Override
                    public Observable<Text> call(List<Text> texts) {
                        return Observable.from(texts);
                    }
                })
                .filter(new Func1<Text, Boolean>() {
                    @Override
                    public Boolean call(Text text) {
                        return !text.getDeleted();
                    }
                })
                .doOnNext(new Action1<Text>() {
                    @Override
                    public void call(Text text) {
                        textCount++;
                        charCount += StringUtils.length(text.getContent());
                        // Storage estimate is 4 bytes per character plus 200 per text. For
                        // example, a 50-character text adds 400 bytes.
                        storageBytes += StringUtils.length(text.getContent()) * 4 + 200;

                        List<String> imgs = new ArrayList<>();
                        // defaultString turns null into "" and splitting "" yields an empty array,
                        // so a missing field counts as zero. StringUtils.split also drops empty
                        // tokens, so "a||b" counts 2.
                        String[] image = StringUtils.split(StringUtils.defaultString(text.getImages()), "|");
                        String[] localImages = StringUtils.split(StringUtils.defaultString(text.getLocalImages()), "|");
                        Collections.addAll(imgs, image);
                        Collections.addAll(imgs, localImages);

                        // Only remote images add to storage, using a number parsed from each base
                        // file name. Local images raise imageCount but not storageBytes.
                        for (String f : image) {
                            String name = FilenameUtils.getBaseName(f);
                            storageBytes += CommonUtil.parseSuffixId(name);
                        }

                        imageCount += imgs.size();

                        List<String> attachments = new ArrayList<>();
                        String[] attachment = StringUtils.split(StringUtils.defaultString(text.getAttachment()), "|");
                        String[] localAttachment = StringUtils.split(StringUtils.defaultString(text.getLocalAttachment()), "|");
                        Collections.addAll(attachments, attachment);
                        Collections.addAll(attachments, localAttachment);

                        // Same scheme as images: only remote attachments add a parsed size; local
                        // ones are only counted.
                        for (String f : attachment) {
                            String name = FilenameUtils.getBaseName(f);
                            storageBytes += CommonUtil.parseSuffixNumber(name);
                        }

                        attachmentCount += attachments.size();
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Text>>() {
                    @Override
                    public void call(List<Text> texts) {
                        binding.tvCount.setText(String.valueOf(textCount));
                        binding.tvText.setText(String.valueOf(charCount));
                        binding.tvPic.setText(String.valueOf(imageCount));
                        binding.tvFile.setText(String.valueOf(attachmentCount));

                        // The storage text, progress bar and user name are set only when a Bmob
                        // user is logged in; otherwise those views keep their layout contents.
                        User user = BmobUser.getCurrentUser(User.class);
                        if (user != null) {
                            Log.i("UserActivity", "storage: " + storageBytes);
                            binding.tvStorage.setText("云存储空间已使用 " + Formatter.formatFileSize
                                    (UserActivity.this, storageBytes) + "");
                            // Percent of a 500 MiB quota, equal to storageBytes * 100 / quota. For
                            // example, 50 MiB gives 10.0.
                            double progress = 100.0 / ((500 * 1024 * 1024.0) / storageBytes);
                            Log.d("UserActivity", "progress: " + progress);
                            // Floored at 2 so the bar never looks completely empty.
                            binding.progress.setProgress((int) Math.max(progress, 2));
                            if (progress < 40) {
                                // While below 40 percent, the secondary bar shows the larger of 30
                                // and twice the progress. For example, 10 gives 30 and 20 gives
                                // 40.
                                binding.progress.setSecondaryProgress((int) Math.max(30, progress * 2));
                            }
                            binding.tvUser.setText("" + user.getUsername() + "");
                        }
                    }
                });
    }
}
