/*
 * Follows one home-screen widget through its life. PageConfigActivity links a note to the widget,
 * PageProvider.onUpdate draws it, and a tap on its content opens RecordActivity. The widget keeps
 * its text after the notes are cleared, and onDeleted unlinks it. The shadow AppWidgetManager
 * creates the widget and renders its views, while the repository's listAppWidgets shows which note
 * is linked.
 */
package com.eldaza.text.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.record.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The home-screen widget: a note chosen for it, drawn on update, opened by a tap, unlinked on removal. */
@RunWith(RobolectricTestRunner.class)
public class PageConfigActivityTest {

    @Test
    public void chosenNoteIsLinkedDrawnOpenedAndUnlinked() {
        // Routes IO-scheduler work to the immediate scheduler so repository calls finish on the
        // test thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        DataRepository repository = ((App) app).getDataRepository();
        Text note = new Text();
        note.setUuid("note");
        note.setTitle("title");
        note.setContent("hello");
        repository.insertText(note);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The new widget id is passed to the config screen through EXTRA_APPWIDGET_ID.
        int widgetId = shadowOf(widgets).createWidget(PageProvider.class, R.layout.widget_page);

        PageConfigActivity activity = Robolectric.buildActivity(PageConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // Runs posted work so the note list is loaded before layout.
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out makes the RecyclerView create its rows, so getChildAt(0) is the
        // inserted note's card.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.getChildAt(0).findViewById(R.id.vgCardBg).performClick();
        assertEquals("note", repository.listAppWidgets(widgetId).get(0).getUuid());
        // The link is kept per widget id: an id one higher has none.
        assertTrue(repository.listAppWidgets(widgetId + 1).isEmpty());
        // The config screen returns RESULT_OK and finishes itself once a note is chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        new PageProvider().onUpdate(app, widgets, new int[]{widgetId});
        // getViewFor gives the views last set for this widget id, as a View that can be queried
        // and clicked.
        View drawn = shadowOf(widgets).getViewFor(widgetId);
        assertEquals("hello", ((TextView) drawn.findViewById(R.id.tvContent)).getText().toString());
        drawn.findViewById(R.id.tvContent).performClick();
        // The tap's intent is recorded on the application's shadow and names RecordActivity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), opened.getComponent().getClassName());

        // Logging out empties the notes; the widget keeps what it shows.
        repository.clearTexts().toBlocking().single();
        new PageProvider().onUpdate(app, widgets, new int[]{widgetId});
        // The update after clearing still shows "hello".
        assertEquals("hello", ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.tvContent)).getText().toString());

        new PageProvider().onDeleted(app, new int[]{widgetId});
        // Flushes the unlink work posted by onDeleted before the link is checked.
        idle();
        assertTrue(repository.listAppWidgets(widgetId).isEmpty());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
