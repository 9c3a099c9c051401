/*
 * Lets the user pick a day theme and a night theme, stores each choice in the default
 * SharedPreferences, and marks it with a check icon. Clicks go through themeClickListener: images
 * other than iv3, ivDefault and ivNightDefault need the isPayed preference, and without it
 * PayActivity opens. An allowed click clears every check, applyTheme writes the key and checks one
 * image, and the activity recreates itself when the pick belongs to the mode currently in force.
 * The menu toggle switches which list is shown, tracked by the nightMode field, without changing
 * the night preference.
 */
package com.eldaza.text.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.databinding.ThemeBinding;
import com.eldaza.text.pay.PayActivity;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class ThemeActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context, ThemeActivity.class));
    }
    private ThemeBinding binding;
    private SharedPreferences prefs;
    /**
     * Tracks which list is on screen, not the real mode. It starts from the night preference and
     * flips with the menu item, while the real mode stays in prefs.
     */
    private boolean nightMode;

    /**
     * Maps a theme name to its preference and check image. nightDefault, night1 and night2 are
     * stored under theme_night; every other name is stored under theme. It only adds a check, so
     * callers clear the old one first, and an unknown name matches no case and changes nothing.
     * The mapping is not by number: theme11 checks iv12, theme12 checks iv13, and light1, light2
     * and light3 check iv11, iv14 and iv15.
     */
    private void applyTheme(String theme){
        switch (theme){
            case "default":
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // recreate right after still reads the new value.
                prefs.edit().putString("theme", "default").apply();
                binding.ivDefault.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme1":
                prefs.edit().putString("theme", "theme1").apply();
                binding.iv1.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme2":
                prefs.edit().putString("theme", "theme2").apply();
                binding.iv2.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme3":
                prefs.edit().putString("theme", "theme3").apply();
                binding.iv3.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme4":
                prefs.edit().putString("theme", "theme4").apply();
                binding.iv4.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme5":
                prefs.edit().putString("theme", "theme5").apply();
                binding.iv5.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme6":
                prefs.edit().putString("theme", "theme6").apply();
                binding.iv6.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme7":
                prefs.edit().putString("theme", "theme7").apply();
                binding.iv7.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme8":
                prefs.edit().putString("theme", "theme8").apply();
                binding.iv8.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme10":
                prefs.edit().putString("theme", "theme10").apply();
                binding.iv10.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme11":
                prefs.edit().putString("theme", "theme11").apply();
                binding.iv12.setImageResource(R.drawable.ic_action_check);
                break;
            case "theme12":
                prefs.edit().putString("theme", "theme12").apply();
                binding.iv13.setImageResource(R.drawable.ic_action_check);
                break;
            case "nightDefault":
                prefs.edit().putString("theme_night", "nightDefault").apply();
                binding.ivNightDefault.setImageResource(R.drawable.ic_action_check);
                break;
            case "night1":
                prefs.edit().putString("theme_night", "night1").apply();
                binding.ivNight1.setImageResource(R.drawable.ic_action_check);
                break;
            case "night2":
                prefs.edit().putString("theme_night", "night2").apply();
                binding.ivNight2.setImageResource(R.drawable.ic_action_check);
                break;
            case "light1":
                prefs.edit().putString("theme", "light1").apply();
                binding.iv11.setImageResource(R.drawable.ic_action_check);
                break;
            case "light2":
                prefs.edit().putString("theme", "light2").apply();
                binding.iv14.setImageResource(R.drawable.ic_action_check);
                break;
            case "light3":
                prefs.edit().putString("theme", "light3").apply();
                binding.iv15.setImageResource(R.drawable.ic_action_check);
                break;
        }
    }

    /**
     * Setting resource 0 removes the drawable from all eighteen images, day and night alike, so at
     * most one check remains after applyTheme.
     */
    private void clearThemeChecks(){
        binding.ivDefault.setImageResource(0);
        binding.iv1.setImageResource(0);
        binding.iv2.setImageResource(0);
        binding.iv3.setImageResource(0);
        binding.iv4.setImageResource(0);
        binding.iv5.setImageResource(0);
        binding.iv6.setImageResource(0);
        binding.iv7.setImageResource(0);
        binding.iv8.setImageResource(0);
        binding.iv10.setImageResource(0);
        binding.iv11.setImageResource(0);
        binding.iv12.setImageResource(0);
        binding.iv13.setImageResource(0);
        binding.iv14.setImageResource(0);
        binding.iv15.setImageResource(0);
        binding.ivNightDefault.setImageResource(0);
        binding.ivNight1.setImageResource(0);
        binding.ivNight2.setImageResource(0);
    }

    /**
     * Shared by all eighteen theme images; the clicked view's id selects the theme.
     */
    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // only the free themes can be chosen without payment
            boolean needPayed = false;
            // Three ids are free, and any other click needs isPayed to be true. For example,
            // clicking iv5 without payment opens PayActivity and leaves the checks and preferences
            // unchanged.
            if(v.getId() != R.id.iv3 && v.getId() != R.id.ivDefault && v.getId() != R.id.ivNightDefault && !prefs.getBoolean("isPayed", false)){
                needPayed = true;
            }

            if(needPayed){
                // This screen stays open under PayActivity. Payment is checked again only on the
                // next click.
                PayActivity.start(ThemeActivity.this);
            } else {

                // Checks are cleared before the switch, and every id registered in onCreate has a
                // case, so exactly one image ends up checked.
                clearThemeChecks();
                switch (v.getId()) {
                    case R.id.iv1:
                        applyTheme("theme1");
                        break;
                    case R.id.iv2:
                        applyTheme("theme2");
                        break;
                    case R.id.iv3:
                        applyTheme("theme3");
                        break;
                    case R.id.iv4:
                        applyTheme("theme4");
                        break;
                    case R.id.iv5:
                        applyTheme("theme5");
                        break;
                    case R.id.iv6:
                        applyTheme("theme6");
                        break;
                    case R.id.iv7:
                        applyTheme("theme7");
                        break;
                    case R.id.iv8:
                        applyTheme("theme8");
                        break;
                    case R.id.ivDefault:
                        applyTheme("default");
                        break;
                    case R.id.ivNightDefault:
                        applyTheme("nightDefault");
                        break;
                    case R.id.ivNight1:
                        applyTheme("night1");
                        break;
                    case R.id.ivNight2:
                        applyTheme("night2");
                        break;
                    case R.id.iv10:
                        applyTheme("theme10");
                        break;
                    case R.id.iv11:
                        applyTheme("light1");
                        break;
                    case R.id.iv12:
                        applyTheme("theme11");
                        break;
                    case R.id.iv13:
                        applyTheme("theme12");
                        break;
                    case R.id.iv14:
                        applyTheme("light2");
                        break;
                    case R.id.iv15:
                        applyTheme("light3");
                        break;
                }

                // recreate only when the chosen theme belongs to the current mode
                boolean nightMode = prefs.getBoolean("night", false);
                // This local reads the saved night preference and hides the field. A night theme
                // picked while the night list is viewed in day mode is therefore saved but does
                // not trigger a recreate.
                if(nightMode && (v.getId() == R.id.ivNightDefault || v.getId() == R.id.ivNight1 || v.getId() == R.id.ivNight2)) {
                    recreate();
                }

                // Day picks recreate only in day mode; in night mode they are just stored for
                // later.
                if(!nightMode && (v.getId() != R.id.ivNightDefault && v.getId() != R.id.ivNight1 && v.getId() != R.id.ivNight2)) {
                    recreate();

                }
            }
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug("ThemeActivity", "onCreate");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme);
        // prefs must be set before the listener or applyTheme runs, since both read and write it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // toolbar
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Same tint rule as the tag list: color5 unless day mode uses a theme starting with
        // "light".
        if(prefs.getBoolean("night", false) || !StringUtils.startsWith(prefs.getString("theme", "default"), "light")){
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("主题");

        nightMode = prefs.getBoolean("night", false);

        binding.ivDefault.setOnClickListener(themeClickListener);
        binding.iv1.setOnClickListener(themeClickListener);
        binding.iv2.setOnClickListener(themeClickListener);
        binding.iv3.setOnClickListener(themeClickListener);
        binding.iv4.setOnClickListener(themeClickListener);
        binding.iv5.setOnClickListener(themeClickListener);
        binding.iv6.setOnClickListener(themeClickListener);
        binding.iv7.setOnClickListener(themeClickListener);
        binding.iv8.setOnClickListener(themeClickListener);
        binding.iv10.setOnClickListener(themeClickListener);
        binding.iv11.setOnClickListener(themeClickListener);
        binding.iv12.setOnClickListener(themeClickListener);
        binding.iv13.setOnClickListener(themeClickListener);
        binding.iv14.setOnClickListener(themeClickListener);
        binding.iv15.setOnClickListener(themeClickListener);
        binding.ivNightDefault.setOnClickListener(themeClickListener);
        binding.ivNight1.setOnClickListener(themeClickListener);
        binding.ivNight2.setOnClickListener(themeClickListener);

        // Only the list for the current mode is shown, and applyTheme re-marks the saved theme,
        // writing the same value back.
        clearThemeChecks();
        if(nightMode){
            binding.vgDay.setVisibility(View.GONE);
            binding.vgNight.setVisibility(View.VISIBLE);
            // With nothing saved yet, nightDefault or default is the one checked.
            applyTheme(prefs.getString("theme_night", "nightDefault"));
        } else {
            binding.vgDay.setVisibility(View.VISIBLE);
            binding.vgNight.setVisibility(View.GONE);
            applyTheme(prefs.getString("theme", "default"));
        }

        // Below Lollipop the vg11 group is hidden.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            binding.vg11.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        LogUtil.logDebug("ThemeActivity", "onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_theme, menu);
        // The title follows the nightMode field. invalidateOptionsMenu after each toggle rebuilds
        // the menu, so the title flips.
        if(nightMode){
            menu.findItem(R.id.action_mode).setTitle("日记主题");
        } else {
            menu.findItem(R.id.action_mode).setTitle("夜间主题");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case R.id.action_mode:
                // Toggling changes only the list shown and its message, not the night preference,
                // so no recreate follows.
                clearThemeChecks();
                nightMode = !nightMode;
                if(nightMode){
                    applyTheme(prefs.getString("theme_night", "nightDefault"));
                    binding.vgDay.setVisibility(View.GONE);
                    binding.vgNight.setVisibility(View.VISIBLE);
                    binding.tvMsg.setText("夜间主题在夜间模式下生效");

                } else {
                    applyTheme(prefs.getString("theme", "default"));
                    binding.vgDay.setVisibility(View.VISIBLE);
                    binding.vgNight.setVisibility(View.GONE);
                    binding.tvMsg.setText("日间主题在日间模式下生效");
                }
                binding.tvMsg.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
