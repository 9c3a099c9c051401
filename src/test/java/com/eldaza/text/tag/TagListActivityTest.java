/*
 * Checks the tag list screen by adding a tag, refusing a duplicate name, deleting the tag and
 * adding it back. RxJavaHooks routes IO-scheduler work to the immediate scheduler so repository
 * work runs on the test thread, and add and idle flush the main looper after each dialog. A note
 * tagged "a|work" is inserted first so the test can see the deletion strip the tag from it.
 * TagChangedEvent posts are counted by onTagChanged while the test object is registered.
 */
package com.eldaza.text.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.event.TagChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {

    /**
     * Expected to reach 3: the first add, the delete and the re-add; the refused duplicate posts
     * nothing.
     */
    private int tagChanges;

    @Subscribe
    public void onTagChanged(TagChangedEvent event) {
        tagChanges++;
    }

    private static void add(TagListActivity activity, String name) {
        // Passes null as the clicked view; clickAdd opens the name dialog read just below.
        activity.clickAdd(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the save and list refresh finish before the next step.
        idle();
    }

    @Test
    public void addRefusesDuplicateDeleteStripsNotesAndAddRestores() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        EventBus.getDefault().register(this);
        DataRepository repository = ((App) RuntimeEnvironment.getApplication()).getDataRepository();
        Text note = new Text();
        note.setUuid("note");
        // Tags are held as one string joined by '|'; deleting work should leave just "a".
        note.setTag("a|work");
        repository.insertText(note);
        TagListActivity activity = Robolectric.buildActivity(TagListActivity.class).setup().get();

        add(activity, "work");
        add(activity, "work");
        assertEquals("该标签已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, repository.listTags().size());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out makes the RecyclerView create its rows; without it
        // getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        View row = list.getChildAt(0);
        assertEquals("work", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        row.findViewById(R.id.ibMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the delete item, then the confirm dialog's
        // positive button is clicked.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting marks the tag deleted instead of removing it, so the re-add below revives it
        // and the count stays 1.
        assertTrue(repository.findTag("work").getDeleted());
        assertEquals("a", repository.findText("note").getTag());

        add(activity, "work");
        assertFalse(repository.findTag("work").getDeleted());
        assertEquals(1, repository.listTags().size());
        assertEquals(3, tagChanges);
        EventBus.getDefault().unregister(this);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
