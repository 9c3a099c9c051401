package com.eldaza.text.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.export.ExportImageActivity;
import com.eldaza.text.image.ImageActivity;
import com.eldaza.text.record.RecordActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The detail page of a note, and the image and export screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {

    /**
     * Rebuilt and saved before every test. `open` passes this in-memory object as the "TEXT"
     * extra, so changes made after saving, such as the local images, still reach the page.
     */
    private Text note;

    @Before
    public void saveNote() {
        // Without this hook, repository work on the IO scheduler could finish after the asserts.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        note = new Text();
        note.setUuid("note");
        note.setTitle("Trip");
        note.setContent("**pack** bags");
        note.setType(1);
        // The times are set relative to now, so the header reads 2 hours and 5 minutes ago
        // whenever the test runs.
        note.setCreateTime(System.currentTimeMillis() - 2 * DateUtils.HOUR_IN_MILLIS);
        note.setUpdateTime(System.currentTimeMillis() - 5 * DateUtils.MINUTE_IN_MILLIS);
        note.setTag("travel|family");
        note.setTodo("b|a");
        note.setDone("c");
        note.setIsTodo(true);
        // The page shows this attachment's name as "plan.pdf".
        note.setLocalAttachment("/x/plan_1_2048.pdf");
        repository().saveText(note).toBlocking().single();
    }

    private static DataRepository repository() {
        return App.getInstance().getDataRepository();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DetailActivity open() {
        return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("TEXT", note)).setup().get();
    }

    /**
     * Fails unless the next started intent targets the given class, then builds that class from
     * the same intent so it receives the extras.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measured and laid out at 720×1280 by hand, so holders exist for the positions read
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View row(Activity activity, int id, int position) {
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheWholeNote() {
        DetailActivity detail = open();
        View page = detail.getWindow().getDecorView();
        assertEquals("Trip", text(page, R.id.tvTitle));
        // The markdown markers are dropped in the rendered content. The count line, however,
        // counts the raw content: "**pack** bags" is 2+4+2+1+4 = 13 characters.
        assertEquals("pack bags", text(page, R.id.tvContent));
        assertEquals("创建于 2小时前 · 更新于 5分钟前", text(page, R.id.tvCreate));
        assertEquals("13字 · ", text(page, R.id.tvCount));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.llTag)).getChildCount());
        assertEquals(2, list(detail, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(1, list(detail, R.id.doneRecyclerView).getAdapter().getItemCount());
        assertFalse(row(detail, R.id.recyclerView, 0).findViewById(R.id.ibClose).isShown());

        View file = ((ViewGroup) detail.findViewById(R.id.attachmentFlexLayout)).getChildAt(0);
        assertEquals("plan.pdf", text(file, R.id.tvName));
        file.findViewById(R.id.ibMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void tickingATodoMovesItToDoneAndSavesTheNote() {
        DetailActivity detail = open();
        row(detail, R.id.recyclerView, 0).findViewById(R.id.cbCheck).performClick();
        idle();
        assertEquals("a", repository().findText("note").getTodo());
        assertEquals("c|b", repository().findText("note").getDone());

        row(detail, R.id.doneRecyclerView, 0).findViewById(R.id.cbCheck).performClick();
        idle();
        assertEquals("a|c", repository().findText("note").getTodo());
        assertEquals("b", repository().findText("note").getDone());
        assertEquals(1, list(detail, R.id.doneRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void imagesArePagedAndTheShownOneSaved() throws Exception {
        // A 100×100 red PNG in the cache directory is the second image. The test later checks that
        // the page draws its pixels.
        File picture = new File(App.getInstance().getCacheDir(), "beach.png");
        Bitmap beach = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.RED);
        beach.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        note.setLocalImages("/x/sea.png|" + picture.getPath());
        DetailActivity detail = open();
        ((ViewGroup) detail.findViewById(R.id.flexLayout)).getChildAt(0).performClick();

        ImageActivity image = follow(detail, ImageActivity.class);
        assertEquals("1/2", image.getSupportActionBar().getTitle());
        image.binding.viewPager.setCurrentItem(1);
        assertEquals("2/2", image.getSupportActionBar().getTitle());
        // the shown page draws the picture's own pixels
        SubsamplingScaleImageView page = image.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.imageView);
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing drives the view's tile loading. The loop gives up after 100 rounds of about 20
        // ms, and then the pixel check decides the result.
        for (int i = 0; i < 100 && !page.isReady(); i++) {
            page.draw(new Canvas(drawn));
            Thread.sleep(20);
            idle();
        }
        page.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        shadowOf(image).clickMenuItem(R.id.action_save);
        // Saving finishes asynchronously, so the loop polls for the toast with the same bound
        // before checking the message and the MediaStore insert.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("已保存到手机图库", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(image.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void menuEditsSharesAndCopiesTheNoteAndTheEditShows() {
        DetailActivity detail = open();
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        RecordActivity editor = follow(detail, RecordActivity.class);
        ((TextView) editor.findViewById(R.id.etTitle)).setText("Trip 2");
        // Leaving the editor saves the note. After idling, the detail page shows the new title.
        editor.onSupportNavigateUp();
        idle();
        assertEquals("Trip 2", text(detail.getWindow().getDecorView(), R.id.tvTitle));

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The share intent is a chooser wrapping the real intent, whose text is the raw content
        // with its markdown markers; the copied text is the same raw content.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("**pack** bags", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(ClipboardManager.class);
        assertEquals("**pack** bags", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exportDrawsTheNoteIntoThePictures() {
        DetailActivity detail = open();
        shadowOf(detail).clickMenuItem(R.id.action_send);
        ExportImageActivity export = follow(detail, ExportImageActivity.class);
        assertEquals("pack bags", text(export.getWindow().getDecorView(), R.id.tvContent));
        // The storage permission is granted before the save click, so the export writes its
        // picture and reports success through the toast.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(export).clickMenuItem(R.id.action_save);
        idle();
        assertEquals("已保存图片到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(export.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
