/*
 * Checks theme choice across screens. A free theme is saved under "theme" in the default
 * preferences and colours screens opened afterwards. A paid one starts PayActivity and leaves the
 * saved theme as it was. A screen paused by day takes the night colours on resume once the night
 * window covers the current hour. Colours are compared by resolving colorPrimary from each
 * screen's theme.
 */
package com.eldaza.text.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.eldaza.text.MainActivity;
import com.eldaza.text.R;
import com.eldaza.text.about.AboutActivity;
import com.eldaza.text.pay.PayActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void freeThemeAppliesToEveryScreenAndPaidThemeOpensThePurchase() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();

        activity.findViewById(R.id.iv3).performClick();
        assertEquals("theme3", prefs.getString("theme", null));
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs true, data holds the final colour value, comparable with the value from
        // ContextCompat.getColor.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(screen, R.color.theme_3), primary.data);

        activity.findViewById(R.id.iv1).performClick();
        // getNextStartedActivity returns the intent the click started, which names the purchase
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("theme3", prefs.getString("theme", null));
    }

    /** A screen left open by day takes the night colours when the app, opened again, turns night. */
    @Test
    public void screenBehindTakesTheNightThemeOnReturn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("theme", "theme3").apply();
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        screen.pause();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window runs from hour+3 round to hour+2, so it covers every hour but one and
        // includes the current one: at 14 it runs from 17 to 16. The % 24 keeps the ends in range:
        // at 22 they become 1 and 0.
        prefs.edit().putInt("night_start_hour", (hour + 3) % 24).putInt("night_end_hour", (hour + 2) % 24).apply();
        // Opening MainActivity again brings in the night setting saved above.
        Robolectric.buildActivity(MainActivity.class).setup();

        screen.resume();
        // Runs posted main-thread work so any theme change takes effect before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        TypedValue primary = new TypedValue();
        screen.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(screen.get(), R.color.theme_night_default), primary.data);
    }
}
