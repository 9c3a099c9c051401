/*
 * Base activity that applies theming before the framework creates the activity and gives
 * subclasses the default shared preferences. onCreate sets the local night mode from the "night"
 * preference and lets ThemeManager apply a theme and return its name, all before super.onCreate.
 * That stored name then drives onContentChanged, which lights the status bar for names starting
 * with "light", and onResume, which passes it to ThemeManager.recreateIfChanged. Subclasses can
 * use preferences only after their own call to super.onCreate returns.
 */
package com.eldaza.text.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.theme.ThemeManager;
import com.eldaza.text.util.StatusBarUtil;

import org.apache.commons.lang3.StringUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs; it is assigned after super.onCreate.
     */
    protected SharedPreferences preferences;
    /**
     * Gates every theme step in onCreate and onResume.
     */
    private boolean themeEnabled = true;
    /**
     * Holds the name ThemeManager.applyTheme returned; stays "default" until onCreate runs.
     */
    private String themeName = "default";
    /**
     * When a subclass sets this, the next onResume calls recreate; the new instance starts with
     * the flag false again.
     */
    protected boolean recreateOnResume = false;


    public BaseActivity() {
    }

    protected void showAlert(String message) {
        AlertDialog.Builder builder = (new AlertDialog.Builder(this)).setTitle("提示").setMessage(message).setNeutralButton("反馈", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The positive button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("我知道了", null).show();
    }

    protected App getApp() {
        return (App) this.getApplication();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // StringUtils.startsWith is null-safe, so a null theme name just skips the light status
        // bar.
        if (StringUtils.startsWith(themeName, "light")) {
            StatusBarUtil.setLightStatusBar(getWindow().getDecorView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (themeEnabled) {
            Log.d("BaseActivity", "onCreate: ");
            // The night resources (values-night, the DayNight base theme) follow "night", not the phone's
            // own mode; where that switches them, the base theme is taken again before the overlays.
            getDelegate().setLocalNightMode(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night", false)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            if (getDelegate().applyDayNight()) {
                getTheme().applyStyle(R.style.AppTheme, true);
            }
            // Done before super.onCreate so the theme is in place when the window and views are
            // built.
            themeName = ThemeManager.applyTheme(this);
        }
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recreateOnResume) {
            recreate();
        }
        if (themeEnabled) {
            Log.d("BaseActivity", "onResume: " + themeName);
            ThemeManager.recreateIfChanged(this, themeName);
        }
    }
}
