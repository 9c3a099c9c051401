/*
 * Drives the settings screen under Robolectric, starting logged out, and checks what its
 * preferences show and do. setUp builds the activity, finds the preference fragment in the
 * settings container and keeps its SharedPreferences, so tests toggle switches through switchOf
 * and read stored values from prefs. The pattern lock is exercised through draw, which touches
 * dots in the latest dialog. The night window is set through two time pickers shown one after the
 * other. List switches are checked by counting BooleanWrapper events in onListChanged while the
 * test is registered on the default EventBus.
 */
package com.eldaza.text.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.eldaza.text.R;
import com.eldaza.text.event.BooleanWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Opened logged out, as a new install opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;
    private PreferenceFragmentCompat fragment;
    private SharedPreferences prefs;
    /**
     * Counts BooleanWrapper events received while this test object is registered; only the
     * list-switch test registers, so elsewhere it stays zero.
     */
    private int listChanges;

    @Subscribe
    public void onListChanged(BooleanWrapper event) {
        listChanges++;
    }

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the fragment is attached before
        // findFragmentById looks it up.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.layout_settings);
        prefs = fragment.getPreferenceManager().getSharedPreferences();
    }

    private SwitchPreferenceCompat switchOf(String key) {
        // A key that names no preference gives null here, and the caller's next call then throws
        // NullPointerException.
        return (SwitchPreferenceCompat) fragment.findPreference(key);
    }

    /** Draws through the dots, numbered 0 to 8 row by row, then waits for the grid to clear. */
    private static void draw(int... dots) {
        // Takes the most recently shown dialog, so it must be the pattern dialog opened by the
        // switch change or drawing just before.
        PatternLockView view = ShadowDialog.getLatestDialog().findViewById(R.id.patternLockView);
        // Touches only map onto dots once the view has a measured, laid-out size; at 600 by 600
        // each cell of the 3 by 3 grid is 200 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        // Runs dots.length + 1 steps: the first dot gets ACTION_DOWN, the others ACTION_MOVE, and
        // one extra step repeats the last dot as ACTION_UP. For draw(0, 1, 2, 5) this gives DOWN
        // at 0, MOVE at 1, 2 and 5, then UP at 5.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Each touch lands on a cell centre. Dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so x
            // = 200*2+100 = 500 and y = 200*1+100 = 300.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 200 * (dot % 3) + 100, 200 * (dot / 3) + 100, 0));
        }
        // Advances the main looper clock by 600 ms so delayed work posted after the gesture runs
        // before the next drawing or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void loggedOutShowsLoginPromptWithoutLogout() {
        // Logged out, there is no logout preference, and account_info shows the login prompt as
        // its summary.
        assertNull(fragment.findPreference("logout"));
        assertEquals("点击登录", fragment.findPreference("account_info").getSummary());
        assertEquals("当前版本 v1.6.0", fragment.findPreference("version").getTitle());
    }

    @Test
    public void patternIsDrawnTwiceToSetAndVerifiedToRemove() {
        switchOf("lock_pattern").setChecked(true);
        draw(0, 1, 2, 5);
        // A first drawing alone stores nothing; only a matching second drawing saves the pattern.
        assertFalse(prefs.contains("pattern_lock_value"));
        draw(0, 1, 2, 5);
        assertTrue(prefs.contains("pattern_lock_value"));
        assertTrue(switchOf("lock_pattern").isChecked());

        switchOf("lock_pattern").setChecked(false);
        // Turning the switch off is held back until the saved pattern is drawn, so the switch
        // still reads checked here.
        assertTrue(switchOf("lock_pattern").isChecked());
        // A pattern ending at dot 4 does not match the one saved, so the stored value stays.
        draw(0, 1, 2, 4);
        assertTrue(prefs.contains("pattern_lock_value"));
        draw(0, 1, 2, 5);
        assertFalse(prefs.contains("pattern_lock_value"));
        assertFalse(switchOf("lock_pattern").isChecked());
    }

    @Test
    public void nightWindowIsPickedAsStartThenEnd() {
        fragment.findPreference("night_mode_time").performClick();
        // The pickers come in sequence: confirming the first one sets the start to 21:30, then the
        // next dialog shown, the end picker, is filled with 7:05.
        for (int[] time : new int[][]{{21, 30}, {7, 5}}) {
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[0], time[1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertEquals(21, prefs.getInt("night_start_hour", 0));
        assertEquals(5, prefs.getInt("night_end_minute", 0));
        // The summary pads both parts to two digits, so an end time of 7:05 shows as 07:05.
        assertEquals("夜间时间为21:30~07:05", fragment.findPreference("night_mode_time").getSummary());
    }

    @Test
    public void listSwitchesRefreshTheListAndNotificationHoldShowsAndCancels() {
        // Registration covers only the three switch changes, so each change is counted once,
        // giving 3.
        EventBus.getDefault().register(this);
        switchOf("show_only_title").setChecked(true);
        switchOf("show_detail_page").setChecked(false);
        switchOf("show_tag").setChecked(false);
        EventBus.getDefault().unregister(this);
        assertEquals(3, listChanges);

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        switchOf("notification_hold").setChecked(true);
        // The shadow NotificationManager counts active notifications: switching the hold on posts
        // one, and switching it off cancels it.
        assertEquals(1, shadowOf(notifications).size());
        switchOf("notification_hold").setChecked(false);
        assertEquals(0, shadowOf(notifications).size());
    }
}
