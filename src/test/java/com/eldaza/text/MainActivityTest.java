/*
 * Drives MainActivity under Robolectric against the app's own DataRepository. Each test seeds
 * notes, tags or notices, starts the activity, then acts through menu clicks, long presses, dialog
 * items and EventBus posts. It then checks the adapter's items, the views and the stored rows.
 * List and repository updates land asynchronously, so the helpers `start`, `card` and
 * `chooseInLatestDialog` wait through `await`, which pumps the main looper until a condition
 * holds. `start` must be given the exact titles expected, in order, because it waits for the list
 * to equal them.
 */
package com.eldaza.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.TextNotice;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.event.DefaultBooleanWrapper;
import com.eldaza.text.event.DefaultStringWrapper;
import com.eldaza.text.holder.TextCardHolder;
import com.eldaza.text.holder.TextRowHolder;
import com.eldaza.text.pattern.AppPatternView;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.setting.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main list's jobs, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    /**
     * Builds a Text with a fresh random UUID, so notes saved with the same title still get
     * distinct uuids. It blocks on the repository's observable, so the row is stored before any
     * activity starts. The returned saved instance is what tests later use for getId and getUuid.
     */
    private static Text save(String title, String content, long updateTime, long top, String tag) {
        Text text = new Text();
        text.setUuid(UUID.randomUUID().toString());
        text.setTitle(title);
        text.setContent(content);
        text.setUpdateTime(updateTime);
        text.setTop(top);
        text.setTag(tag);
        return repository().saveText(text).toBlocking().single();
    }

    /**
     * The App singleton's repository is the one MainActivity reads, so notes saved here appear in
     * its list.
     */
    private static DataRepository repository() {
        return App.getInstance().getDataRepository();
    }

    /**
     * Each round advances the main looper by 20 ms of virtual time and sleeps 10 ms of real time,
     * so background work can post back. With at most 300 rounds that is about 3 s of real sleep
     * before the final assert fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * `setup()` carries the activity through create, start, resume and visible. The wait then
     * needs the listed titles to equal the arguments exactly and in order; with no arguments it
     * waits for an empty list.
     */
    private static MainActivity start(String... listed) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> listed(activity).equals(Arrays.asList(listed)));
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Every adapter item's content is cast to Text, so an item holding anything else would throw
     * ClassCastException here.
     */
    private static List<String> listed(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (ItemData item : ((ItemAdapter) list(activity).getAdapter()).getItems()) {
            titles.add(((Text) item.getContent()).getTitle());
        }
        return titles;
    }

    /** The card of the note at this place in the list, as a user sees it. */
    private static View card(MainActivity activity, int position) throws InterruptedException {
        // A view holder exists only once the RecyclerView has laid the position out, hence the
        // wait. The returned vgCardBg view is the one that takes the tap and the long press.
        await(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vgCardBg);
    }

    /**
     * Waits for a showing dialog, then clicks the first list item whose toString equals the text
     * exactly. The item view is built through the adapter with a null convert view. An absent item
     * fails the test with an AssertionError.
     */
    private static void chooseInLatestDialog(String item) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Depth-first search: returns the view itself if it matches, otherwise the first match in
     * child order, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void notesAreListedPinnedFirstThenNewest() throws Exception {
        // "pinned" has the oldest update time, 500, but a nonzero top of 3000, so it leads. "new"
        // (2000) then comes before "old" (1000).
        save("old", "", 1000, 0, null);
        save("pinned", "", 500, 3000, null);
        save("new", "", 2000, 0, null);

        MainActivity activity = start("pinned", "new", "old");
        // The subtitle counts the listed notes, here 3.
        assertEquals("共 3 篇", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void listGridToggleSwitchesColumnsAndCards() throws Exception {
        save("note", "", 1000, 0, null);
        MainActivity activity = start("note");
        // The grid starts with 2 columns. Each menu click switches the span count at once, while
        // the holder class changes only after the list rebuilds, hence the waits: 1 column pairs
        // with TextCardHolder and 2 columns with TextRowHolder.
        assertEquals(2, ((StaggeredGridLayoutManager) list(activity).getLayoutManager()).getSpanCount());

        shadowOf(activity).clickMenuItem(R.id.action_list_mode);
        assertEquals(1, ((StaggeredGridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
        await(() -> ((ItemAdapter) list(activity).getAdapter()).getItems().get(0).getHolderClass() == TextCardHolder.class);

        shadowOf(activity).clickMenuItem(R.id.action_list_mode);
        assertEquals(2, ((StaggeredGridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
        await(() -> ((ItemAdapter) list(activity).getAdapter()).getItems().get(0).getHolderClass() == TextRowHolder.class);
    }

    @Test
    public void searchKeepsNotesHoldingEveryWordAndNoDeletedOnes() throws Exception {
        // "Foo" holds "foo" in its title and "BAR" in its content, so both words match
        // case-insensitively across the two fields. "foo only" lacks "bar".
        save("Foo", "some BAR", 3000, 0, null);
        save("foo only", "", 2000, 0, null);
        Text deleted = save("deleted", "foo bar", 1000, 0, null);
        // The note is deleted before the activity starts, so it is missing from the first list
        // even though it holds both words.
        repository().deleteText(deleted.getId()).toBlocking().single();
        MainActivity activity = start("Foo", "foo only");

        shadowOf(activity).clickMenuItem(R.id.action_search);
        EditText search = activity.findViewById(R.id.etSearch);
        assertTrue(search.isShown());
        search.setText("foo bar");
        await(() -> listed(activity).equals(Arrays.asList("Foo")));

        // Passing a null View works only while the handler ignores its argument. Going back hides
        // the field and restores the full list.
        activity.clickSearchBack(null);
        assertFalse(search.isShown());
        await(() -> listed(activity).equals(Arrays.asList("Foo", "foo only")));
    }

    @Test
    public void tagChoiceListsOnlyThatTagsNotes() throws Exception {
        // Tags are saved first so the tag dialog can offer them. A note's tags are joined with
        // "|".
        for (String name : new String[]{"work", "home"}) {
            Tag tag = new Tag();
            tag.setName(name);
            repository().saveTag(tag).toBlocking().single();
        }
        save("both", "", 3000, 0, "work|home");
        save("home", "", 2000, 0, "home");
        save("none", "", 1000, 0, null);
        MainActivity activity = start("both", "home", "none");

        shadowOf(activity).clickMenuItem(R.id.action_tag);
        // Picking "work" leaves only the note tagged "work|home" and sets the activity title to
        // the tag name. The later entry picked from the same dialog brings all three notes back.
        chooseInLatestDialog("work");
        await(() -> listed(activity).equals(Arrays.asList("both")));
        assertEquals("work", activity.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_tag);
        chooseInLatestDialog("全部");
        await(() -> listed(activity).size() == 3);
    }

    @Test
    public void longPressPinsAndUnpinsNote() throws Exception {
        save("new", "", 2000, 0, null);
        Text old = save("old", "", 1000, 0, null);
        MainActivity activity = start("new", "old");

        // After pinning, "old" moves to position 0, which is why the unpin long press targets
        // position 0. Pinning stores a nonzero top, and unpinning stores 0 again so that update
        // time orders the list.
        card(activity, 1).performLongClick();
        chooseInLatestDialog("置顶");
        await(() -> listed(activity).equals(Arrays.asList("old", "new")));
        assertNotEquals(0, repository().findText(old.getUuid()).getTop());

        card(activity, 0).performLongClick();
        chooseInLatestDialog("取消置顶");
        await(() -> listed(activity).equals(Arrays.asList("new", "old")));
        assertEquals(0, repository().findText(old.getUuid()).getTop());
    }

    @Test
    public void longPressDeletesNoteAfterConfirming() throws Exception {
        save("keep", "", 2000, 0, null);
        Text gone = save("gone", "", 1000, 0, null);
        // The note is marked synced first, so the later assert shows that deleting clears the
        // flag.
        gone.setIsSynced(true);
        repository().replaceText(gone);
        MainActivity activity = start("keep", "gone");

        card(activity, 1).performLongClick();
        // Picking the delete entry opens a second dialog, and its positive button confirms. The
        // row stays in storage with deleted set and isSynced cleared.
        chooseInLatestDialog("删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> listed(activity).equals(Arrays.asList("keep")));
        assertTrue(repository().findText(gone.getUuid()).getDeleted());
        assertFalse(repository().findText(gone.getUuid()).getIsSynced());
    }

    @Test
    public void tappingNoteOpensItsDetailPage() throws Exception {
        save("note", "", 1000, 0, null);
        MainActivity activity = start("note");

        // With default preferences, a tap starts DetailActivity.
        card(activity, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingNoteOpensTheEditorWhenTheDetailPageIsOff() throws Exception {
        // The preference is written before the activity starts; with it off, the same tap starts
        // RecordActivity instead.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("show_detail_page", false).apply();
        save("note", "", 1000, 0, null);
        MainActivity activity = start("note");

        card(activity, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingLockedNoteAsksForThePatternFirst() throws Exception {
        // A stored pattern value plus a locked note makes a tap start nothing. Instead it shows a
        // dialog whose view tree contains an AppPatternView.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("pattern_lock_value", "0123").apply();
        Text note = new Text();
        note.setUuid(UUID.randomUUID().toString());
        note.setTitle("secret");
        note.setContent("hidden");
        note.setLock(true);
        repository().saveText(note).toBlocking().single();
        MainActivity activity = start("secret");

        card(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), AppPatternView.class));
    }

    @Test
    public void tickingATodoOnACardMovesItToDone() throws Exception {
        Text note = new Text();
        note.setUuid(UUID.randomUUID().toString());
        note.setTitle("list");
        note.setIsTodo(true);
        note.setTodo("milk|eggs");
        note.setDone("salt");
        repository().saveText(note).toBlocking().single();
        MainActivity activity = start("list");

        View card = card(activity, 0);
        await(() -> find(card, CheckBox.class) != null);
        find(card, CheckBox.class).performClick();
        await(() -> "salt|milk".equals(repository().findText(note.getUuid()).getDone()));
        assertEquals("eggs", repository().findText(note.getUuid()).getTodo());
        await(() -> "eggs".equals(((TextView) list(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.etContent)).getText().toString()));
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        // No notes are saved, so start waits for an empty list.
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.navView);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            drawer.getMenu().performIdentifierAction(drawer.getMenu().getItem(i).getItemId(), 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Each started intent is actually launched by class name, so a screen that throws
            // during setup fails the test. The short class names are relative to the app package
            // and follow the drawer's menu order.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(intent.getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".login.LoginActivity", ".tag.TagListActivity", ".theme.ThemeActivity", ".notice.NoticeActivity",
                ".setting.SettingActivity", ".feedback.FeedbackActivity", ".about.AboutActivity"), opened);
    }

    @Test
    public void syncStatusLineShowsAnErrorAndEndsWithTheSync() throws Exception {
        MainActivity activity = start();
        View status = activity.findViewById(R.id.vgStatus);
        // A DefaultStringWrapper with text shows the status line with that text. An empty one
        // hides it.
        EventBus.getDefault().post(new DefaultStringWrapper("连接超时"));
        assertTrue(status.isShown());
        assertEquals("连接超时", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());

        EventBus.getDefault().post(new DefaultStringWrapper());
        assertFalse(status.isShown());
        // The status line is forced visible first, so the next assert shows that a
        // DefaultBooleanWrapper(false) hides it by itself.
        status.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new DefaultBooleanWrapper(false));
        assertFalse(status.isShown());
    }

    @Test
    public void newestNoticeShowsAsBannerUntilTapped() throws Exception {
        TextNotice notice = new TextNotice();
        notice.setTitle("v1.7 is out");
        notice.setVisible(true);
        notice.setVersionCode(160);
        // The save listener ignores its result. The test relies instead on the banner appearing
        // once the activity starts.
        notice.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        MainActivity activity = start();
        TextView banner = activity.findViewById(R.id.tvNotice);
        await(banner::isShown);
        assertEquals("v1.7 is out", banner.getText().toString());

        // Tapping hides the banner and stores the notice's objectId under "notice_id", the key the
        // banner check is compared against.
        banner.performClick();
        assertFalse(banner.isShown());
        assertEquals(notice.getObjectId(), PreferenceManager.getDefaultSharedPreferences(activity).getString("notice_id", ""));
    }

    /** A notice's version shows in the settings only when its version code is above this version's. */
    @Test
    public void noticeOfANewerVersionNamesItInTheSettings() throws Exception {
        // Reset so a value left by an earlier test does not decide the summary.
        App.latestVersion = null;
        for (int code : new int[]{150, 170}) {
            TextNotice notice = new TextNotice();
            notice.setTitle("notice " + code);
            notice.setVisible(true);
            notice.setVersionCode(code);
            // Builds the version name from the code, for example 170 gives 170/100 = 1, 170/10%10
            // = 7, so "1.7.0"; 150 gives "1.5.0".
            notice.setVersion(code / 100 + "." + code / 10 % 10 + ".0");
            notice.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                }
            });
            MainActivity activity = start();
            // Each round waits for the banner to show that round's title before reading the
            // settings. Only 170 is above the threshold of 160 the assertion uses, so only the
            // second round expects a summary.
            await(() -> ((TextView) activity.findViewById(R.id.tvNotice)).getText().toString().equals("notice " + code));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Preference version = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                    .findFragmentById(R.id.layout_settings)).findPreference("version");
            assertEquals(code > 160 ? "[NEW] 发现新版本: v1.7.0" : null, version.getSummary());
        }
    }

    /** Day theme3, the free night theme and night1: a night window covering now shows the night colours, one not covering now the day ones. */
    @Test
    public void nightWindowCoveringNowStartsTheNightTheme() {
        // Windows are offsets from the current hour taken mod 24. For example, at hour 22 the
        // first window runs from 1 to 0, which wraps and covers 22. The second runs from 0 to 1,
        // which does not cover 22, so the day theme3 colours apply.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Each window's edges stay an hour or more from now; the ones covering now cross midnight but at 21h.
        for (int[] window : new int[][]{{hour + 3, hour + 2, R.color.theme_night_default, R.color.background_material_dark},
                {hour + 2, hour + 3, R.color.theme_3, R.color.background_material_light},
                {hour + 3, hour + 2, R.color.theme_9, R.color.night_background}}) {
            // window[2] doubles as the switch: theme_9 selects the "night1" night theme, any other
            // value the default one.
            PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("theme", "theme3")
                    .putString("theme_night", window[2] == R.color.theme_9 ? "night1" : "nightDefault")
                    .putInt("night_start_hour", window[0] % 24).putInt("night_end_hour", window[1] % 24).apply();
            // No notes are involved, so the activity is built directly and its colours are read
            // right after setup.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(ContextCompat.getColor(activity, window[2]),
                    ((ColorDrawable) activity.findViewById(R.id.appbar).getBackground()).getColor());
            assertEquals(ContextCompat.getColor(activity, window[3]),
                    ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        }
    }
}
