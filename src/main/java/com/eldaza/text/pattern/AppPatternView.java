/*
 * Provides a pattern-lock view with two modes. Mode 0 sets a new pattern by asking for it twice
 * and stores it under "pattern_lock_value" in the default SharedPreferences; mode 1 checks a
 * drawing against that stored value. All of the logic is in the listener's onComplete, and in mode
 * 0 the first accepted drawing is kept in the pattern field until it is confirmed. Callers call
 * setMode to choose the mode and prompt, and setCallback to hear about success. A failure shows a
 * message, shakes it and clears the drawing 500 ms later.
 */
package com.eldaza.text.pattern;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.eldaza.text.R;
import com.eldaza.text.databinding.ViewPatternBinding;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppPatternView extends FrameLayout {

    private SharedPreferences preferences;
    private ViewPatternBinding binding;
    // 0: setting up a new pattern, 1: unlocking
    private int mode = 0;
    /**
     * Holds the first drawing in mode 0. Once set, every later mode-0 drawing counts as the
     * confirmation, and a mismatch keeps it, so the user must match the same first drawing again.
     */
    private String pattern;
    /**
     * May be null; both success paths check it before calling.
     */
    private PatternLockCallback callback;

    public interface PatternLockCallback {
        void onSuccess();
    }

    public AppPatternView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates view_pattern attached to this FrameLayout. The listener field is initialized before
     * the constructor body runs, so it is already non-null when registered here.
     */
    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_pattern, this, true);
        preferences = PreferenceManager.getDefaultSharedPreferences(
                getContext());
        binding.patternLockView.addPatternLockListener(listener);
    }

    private PatternLockViewListener listener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {

        }

        @Override
        public void onCleared() {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Each drawing is compared by this string form, so two drawings match exactly when
            // their strings are equal.
            String patternValue = PatternLockUtils.patternToString(binding.patternLockView, pattern);
            Log.d("AppPatternVIew", "Pattern complete");

            switch (mode) {
                case 0:
                    if(StringUtils.isEmpty(AppPatternView.this.pattern)){
                        // A drawing of fewer than 4 dots is rejected without being stored, so 3
                        // dots leaves the view waiting for a first drawing.
                        if(pattern.size() < 4){
                            binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            binding.tvMsg.setText("请至少绘制4个点");
                            shakeError();
                            // The 500 ms delay keeps the failed drawing visible before it is
                            // cleared.
                            binding.tvMsg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.patternLockView.clearPattern();
                                }
                            }, 500);
                        }else{
                            AppPatternView.this.pattern = patternValue;
                            binding.tvMsg.setText("请再次绘制以确认");
                            fadeIn();
                            binding.tvMsg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.patternLockView.clearPattern();
                                }
                            },500);
                        }
                    }else{
                        // On a match the value is saved with apply(), which writes in the
                        // background. The success drawing is not cleared.
                        if(StringUtils.equals(AppPatternView.this.pattern, patternValue)){
                            preferences.edit().putString("pattern_lock_value", patternValue).apply();
                            binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                            binding.tvMsg.setText("设置成功");
                            if(callback != null){
                                callback.onSuccess();
                            }
                        }else{
                            binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            binding.tvMsg.setText("两次图案不一致，请重试");
                            shakeError();
                            binding.tvMsg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.patternLockView.clearPattern();
                                }
                            }, 500);
                        }
                    }

                    break;
                case 1:
                    // Compares against the value that a mode-0 confirmation saved.
                    if (StringUtils.equals(patternValue, preferences.getString("pattern_lock_value", ""))) {
                        Log.d("AppPatternVIew", "success");
                        binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        binding.tvMsg.setText("解锁成功");
                        if(callback != null){
                            callback.onSuccess();
                        }
                    } else {
                        binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        binding.tvMsg.setText("解锁失败，请重试");
                        shakeError();
                        binding.tvMsg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.patternLockView.clearPattern();
                            }
                        }, 500);
                    }
                    break;
            }
        }
    };

    private void shakeError() {
        // Shakes the message with offsets that shrink from 25 px to 6 px and end at 0, so the text
        // settles back where it started after 1 second.
        ObjectAnimator animation = ObjectAnimator.ofFloat(binding.tvMsg, "translationX", 0, 25, -25, 25, -25,15, -15, 6, -6, 0);
        animation.setDuration(1000);
        animation.start();
    }


    private void fadeIn(){
        // Fades the message in from transparent to opaque over 1 second.
        ObjectAnimator animation = ObjectAnimator.ofFloat(binding.tvMsg, "alpha", 0,1);
        animation.setDuration(1000);
        animation.start();
    }

    public void setCallback(PatternLockCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets both the mode and its prompt. A value other than 0 or 1 leaves the prompt unchanged and
     * makes onComplete ignore every drawing.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode){
            case 0:
                binding.tvMsg.setText("请绘制图案");
                break;
            case 1:
                binding.tvMsg.setText("绘制图案以解锁");
                break;
        }
    }
}
