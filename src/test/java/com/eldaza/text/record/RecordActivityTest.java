/*
 * Drives the note editor through its own views: a new note from the main screen under a tag
 * filter, edits to text, markdown and tags with the widget refresh, the formatting strip with undo
 * and redo, to-do lists, images and attachments, and the pattern lock. Notes are seeded and read
 * back through DataRepository, whose IO work is moved onto the calling thread before each test.
 * leave saves the note and returns the first note in the repository, which works because each test
 * saves a single note.
 */
package com.eldaza.text.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.eldaza.text.App;
import com.eldaza.text.MainActivity;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.AppWidget;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.image.ImageActivity;
import com.eldaza.text.widget.PageProvider;

import java.io.File;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The editor's jobs, driven through its views as a user drives them; the notes are read back through DataRepository. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordActivityTest {

    @Before
    public void databaseOnTheCallersThread() {
        // Work scheduled on the IO scheduler runs at once on the caller's thread, so toBlocking()
        // calls and the editor's saves finish before the next line.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    private static DataRepository repository() {
        return App.getInstance().getDataRepository();
    }

    private static Text save(String title, String todo, String done) {
        Text text = new Text();
        text.setUuid(title);
        text.setTitle(title);
        text.setUpdateTime(1000);
        text.setTodo(todo);
        text.setDone(done);
        text.setIsTodo(todo != null);
        return repository().saveText(text).toBlocking().single();
    }

    private static void saveTag(String name) {
        Tag tag = new Tag();
        tag.setName(name);
        repository().saveTag(tag).toBlocking().single();
    }

    /**
     * Runs main-looper work that falls due within the next second.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecordActivity open(Intent intent) {
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    private static RecordActivity open(Text text) {
        return open(RecordActivity.createIntent(App.getInstance(), text, null));
    }

    /**
     * Navigating up saves the note, and the first note listed is returned.
     */
    private static Text leave(RecordActivity editor) {
        editor.onSupportNavigateUp();
        idle();
        return repository().listTexts().get(0);
    }

    /**
     * Clicks the list item at this position in the latest dialog, passing null as the view.
     */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The row at this position of a list, laid out as on a phone. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // A fixed 720 by 1280 layout makes the RecyclerView bind its rows; a position that is not
        // laid out has no holder, and the call throws a NullPointerException.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ViewGroup group(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void newNoteFromTheMainButtonCarriesTheChosenTagAndIsListed() {
        saveTag("work");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the tag filter and picks entry 1, the tag the new note is expected to carry.
        shadowOf(main).clickMenuItem(R.id.action_tag);
        idle();
        choose(1);
        main.findViewById(R.id.fab).performClick();

        RecordActivity editor = open(shadowOf(main).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Plan");
        ((EditText) editor.findViewById(R.id.etContent)).setText("call Ann");
        Text saved = leave(editor);
        assertEquals("Plan", saved.getTitle());
        assertEquals("call Ann", saved.getContent());
        assertEquals("work", saved.getTag());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(saved.getUuid(), ((Text) ((ItemAdapter) list.getAdapter()).getItems().get(0).getContent()).getUuid());
    }

    @Test
    public void editsOfTitleContentMarkdownAndTagsAreSavedAndTheWidgetRedrawn() {
        saveTag("home");
        Text note = save("old", null, null);
        AppWidgetManager widgets = AppWidgetManager.getInstance(App.getInstance());
        int widget = shadowOf(widgets).createWidget(PageProvider.class, R.layout.widget_page);
        repository().saveAppWidget(new AppWidget(null, note.getUuid(), widget));
        // Opening and leaving without edits keeps the update time at 1000.
        assertEquals(1000, leave(open(note)).getUpdateTime());

        RecordActivity editor = open(note);
        ((EditText) editor.findViewById(R.id.etTitle)).setText("new");
        ((EditText) editor.findViewById(R.id.etContent)).setText("**bold**");
        // Toggles markdown, which the saved type of 1 records.
        editor.findViewById(R.id.tvMD).performClick();
        editor.findViewById(R.id.ibTag).performClick();
        // Picks home, the only tag, and confirms, which adds one tag chip.
        choose(0);
        confirm();
        assertEquals(1, group(editor, R.id.llTag).getChildCount());
        Text saved = leave(editor);
        assertEquals("new", saved.getTitle());
        assertEquals("**bold**", saved.getContent());
        assertEquals(1, saved.getType());
        assertEquals("home", saved.getTag());
        assertTrue(saved.getUpdateTime() > 1000);
        // The widget bound to this note is redrawn with the new content.
        assertEquals("**bold**", text(shadowOf(widgets).getViewFor(widget), R.id.tvContent));
    }

    @Test
    public void toolStripButtonsEditTheContentAndAreUndoneAndRedone() {
        RecordActivity editor = open((Text) null);
        EditText content = editor.findViewById(R.id.etContent);
        // Each entry pairs a button with the regex the content must match after the button acts on
        // the selection ab in x\nab; for example, bold gives x\n**ab**, and the time button
        // inserts a date and minute stamp.
        Object[][] buttons = {{R.id.ibTab, "x\n\t"}, {R.id.ibTime, "x\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"},
                {R.id.ibHead, "x\n# ab"}, {R.id.ibList1, "x\n- ab"}, {R.id.ibList2, "x\n1\\. ab"},
                {R.id.ibTask, "x\n- \\[ \\] ab"}, {R.id.ibBold, "x\n\\*\\*ab\\*\\*"}, {R.id.ibLine, "x\n\n---\n"},
                {R.id.ibQuota, "x\n> ab"}, {R.id.ibDelete, "x\n~~ab~~"}};
        for (Object[] button : buttons) {
            content.setText("x\nab");
            // Selection 2 to 4 covers ab, after the x and the newline.
            content.setSelection(2, 4);
            editor.findViewById((int) button[0]).performClick();
            String done = content.getText().toString();
            assertTrue(done, done.matches((String) button[1]));
            editor.findViewById(R.id.ibUndo).performClick();
            // Undo must restore the text exactly, and redo must bring back the edited form.
            assertEquals("x\nab", content.getText().toString());
            editor.findViewById(R.id.ibRedo).performClick();
            assertEquals(done, content.getText().toString());
        }

        editor.findViewById(R.id.ibAdd).performClick();
        // Item 2 of the add menu turns the note into a to-do list with one empty row.
        choose(2);
        assertTrue(editor.findViewById(R.id.vgTodo).isShown());
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void todoRowsAreAddedOnEnterTickedBetweenListsAndDeleted() {
        RecordActivity editor = open(save("list", "a|b", "c"));
        // Starting from to-do rows a and b and done row c: ticking a moves it after c; the done
        // action on b adds an empty row below it, which is typed as d; unticking c appends it to
        // the to-do rows; closing b leaves d|c to do and a done.
        row(editor, R.id.recyclerView, 0).findViewById(R.id.cbCheck).performClick();
        ((EditText) row(editor, R.id.recyclerView, 0).findViewById(R.id.etContent)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) row(editor, R.id.recyclerView, 1).findViewById(R.id.etContent)).setText("d");
        row(editor, R.id.doneRecyclerView, 0).findViewById(R.id.cbCheck).performClick();
        row(editor, R.id.recyclerView, 0).findViewById(R.id.ibClose).performClick();

        Text saved = leave(editor);
        assertEquals("d|c", saved.getTodo());
        assertEquals("a", saved.getDone());
    }

    @Test
    public void imagesOpenToBeRemovedAndAttachmentsArePickedDownloadedAndDeleted() throws Exception {
        Text note = save("files", null, null);
        // These images are set only on the object passed to the editor, not saved, and are
        // separated by |.
        note.setLocalImages("/x/1.png|/x/2.png");
        RecordActivity editor = open(note);
        // Tapping the second image opens the viewer at 2/2; removing the image there finishes the
        // viewer and leaves one image in the editor.
        group(editor, R.id.flexLayout).getChildAt(1).performClick();
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals("2/2", image.getSupportActionBar().getTitle());
        shadowOf(image).clickMenuItem(R.id.action_remove);
        assertTrue(image.isFinishing());
        assertEquals(1, group(editor, R.id.flexLayout).getChildCount());

        File picked = new File(editor.getCacheDir(), "my_report.pdf");
        FileUtils.writeStringToFile(picked, "hello", "UTF-8");
        editor.findViewById(R.id.ibAdd).performClick();
        choose(1);
        // Item 1 of the add menu asks for any file type through an activity for result.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("*/*", pick.getType());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        View file = group(editor, R.id.attachmentFlexLayout).getChildAt(0);
        // The underscore in the picked name shows as a hyphen, and the five bytes of hello are
        // shown with the unsynced mark.
        assertEquals("my-report.pdf", text(file, R.id.tvName));
        assertEquals("5 B (未同步)", text(file, R.id.tvSize));

        file.findViewById(R.id.ibMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Download copies the file into the public Downloads folder under the shown name.
        menu.getMenu().performIdentifierAction(R.id.action_download, 0);
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "my-report.pdf");
        assertEquals("hello", FileUtils.readFileToString(downloaded, "UTF-8"));
        menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        confirm();
        assertEquals(0, group(editor, R.id.attachmentFlexLayout).getChildCount());

        Text saved = leave(editor);
        assertEquals("/x/1.png", saved.getLocalImages());
        // With its only attachment deleted, the note stores an empty string rather than null.
        assertEquals("", saved.getLocalAttachment());
    }

    /** Draws through the dots of the latest dialog's pattern, numbered 0 to 8 row by row. */
    private static void draw(int... dots) {
        PatternLockView view = ShadowDialog.getLatestDialog().findViewById(R.id.patternLockView);
        // At 600 by 600 each dot's cell is 200 px, so dot d sits at x 200*(d%3)+100 and y
        // 200*(d/3)+100; for example, dot 5 is at 500, 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        // Loops one more time than there are dots: the first event is DOWN, the middle ones MOVE,
        // and the extra last one repeats the final dot as UP.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 200 * (dot % 3) + 100, 200 * (dot / 3) + 100, 0));
        }
        idle();
    }

    @Test
    public void lockedNoteOpensOnlyThroughThePattern() {
        RecordActivity editor = open(save("secret", null, null));
        editor.findViewById(R.id.ivLock).performClick();
        // Locking needs a pattern to be set first; without one, the toast appears.
        assertEquals("请先至设置中设置手势密码", ShadowToast.getTextOfLatestToast());
        // The stored digits match the dot sequence 0, 1, 2, 5 that is drawn below.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putString("pattern_lock_value", "0125").apply();
        editor.findViewById(R.id.ivLock).performClick();
        assertTrue(leave(editor).getLock());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicking the locked note's card asks for the pattern instead of opening the note.
        row(main, R.id.recyclerView, 0).findViewById(R.id.vgCardBg).performClick();
        draw(0, 1, 2, 4);
        assertNull(shadowOf(main).getNextStartedActivity());
        draw(0, 1, 2, 5);
        // The matching pattern opens the note's detail screen and closes the dialog.
        assertEquals(DetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
