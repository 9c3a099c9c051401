/*
 * Picks a style overlay from the "theme", "night" and "theme_night" preferences, applies it to an
 * activity's theme, and returns the theme name that is in effect. recreateIfChanged reads the same
 * preferences later and recreates the activity when they name a different theme than the one
 * passed in. The expected order is to keep the string returned by applyTheme and later pass it to
 * recreateIfChanged. Because applyStyle changes the theme in place, the overlay only affects views
 * that are inflated after the call.
 */
package com.eldaza.text.theme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.eldaza.text.R;

import org.apache.commons.lang3.StringUtils;

public class ThemeManager {

    /**
     * Returns the name recreateIfChanged compares against. In day mode that is the stored day
     * name. In night mode it is the stored night name, or "nightDefault" when the name matches
     * neither night overlay. Passing true to applyStyle lets the overlay's attributes replace
     * values already set in the theme.
     */
    public static String applyTheme(Activity context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPreferences.getString("theme", "default");
        boolean night = sharedPreferences.getBoolean("night", false);
        if (night) {
            // In night mode the day "theme" value is discarded, so no day overlay is applied on
            // top of the night one.
            theme = sharedPreferences.getString("theme_night", "nightDefault");
            Log.d("ThemeManager", "applyTheme: " + theme);
            if (StringUtils.equals(theme, "night1")) {
                context.getTheme().applyStyle(R.style.Overlay_9, true);
            } else if (StringUtils.equals(theme, "night2")) {
                context.getTheme().applyStyle(R.style.Overlay_11, true);
            } else {
                // An unrecognized night name applies no overlay and is reported as "nightDefault".
                theme = "nightDefault";
            }
        } else {
            // Names without a case, including "default", apply no overlay and are returned
            // unchanged. Case names and overlay numbers do not line up one-to-one: "theme11" uses
            // Overlay_13 and "light1" uses Overlay_12. Check the mapping when adding a case.
            switch (theme) {
                case "default":
                    break;
                case "theme1":
                    context.getTheme().applyStyle(R.style.Overlay_1, true);
                    break;
                case "theme2":
                    context.getTheme().applyStyle(R.style.Overlay_2, true);
                    break;
                case "theme3":
                    context.getTheme().applyStyle(R.style.Overlay_3, true);
                    break;
                case "theme4":
                    context.getTheme().applyStyle(R.style.Overlay_4, true);
                    break;
                case "theme5":
                    context.getTheme().applyStyle(R.style.Overlay_5, true);
                    break;
                case "theme6":
                    context.getTheme().applyStyle(R.style.Overlay_6, true);
                    break;
                case "theme7":
                    context.getTheme().applyStyle(R.style.Overlay_7, true);
                    break;
                case "theme8":
                    context.getTheme().applyStyle(R.style.Overlay_8, true);
                    break;
                case "theme10":
                    context.getTheme().applyStyle(R.style.Overlay_10, true);
                    break;
                case "theme11":
                    context.getTheme().applyStyle(R.style.Overlay_13, true);
                    break;
                case "theme12":
                    context.getTheme().applyStyle(R.style.Overlay_14, true);
                    break;
                case "light1":
                    context.getTheme().applyStyle(R.style.Overlay_12, true);
                    break;
                case "light2":
                    context.getTheme().applyStyle(R.style.Overlay_15, true);
                    break;
                case "light3":
                    context.getTheme().applyStyle(R.style.Overlay_16, true);
                    break;
            }
        }
        return theme;
    }

    /**
     * Does nothing when oldTheme is null or empty, so an activity that never stored an applied
     * theme is never recreated here.
     */
    public static void recreateIfChanged(Activity context, String oldTheme) {
        if (!StringUtils.isEmpty(oldTheme)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String theme = sharedPreferences.getString("theme", "default");
            String nightTheme = sharedPreferences.getString("theme_night", "nightDefault");

            // Compared with the name applyTheme takes for the current "night" flag, so a switch
            // between day and night recreates too.
            boolean shouldRecreate = !StringUtils.equals(oldTheme,
                    sharedPreferences.getBoolean("night", false) ? nightTheme : theme);
            // Example: oldTheme "theme1", then the user turns "night" on with theme_night
            // "night2". The compared value becomes "night2", which differs from "theme1", so the
            // activity is rebuilt.
            if (shouldRecreate) {
                Log.d("ThemeManager", "shouldRecreate: ");
                context.recreate();
            }
        }
    }
}
