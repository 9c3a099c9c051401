/*
 * Checks the notice list screen against notices saved to Bmob's local backend. Only public notices
 * are listed, newest first, and a pull-down gesture reloads the list. Item dividers are drawn in
 * the gaps, and a footer reads END when bound past the notices. A failed load switches the refresh
 * spinner off. listed reads titles straight from the adapter, so each check waits with await until
 * the asynchronous query has filled it.
 */
package com.eldaza.text.notice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.data.remote.TextNotice;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.eldaza.text.login.AccountTest.await;
import static com.eldaza.text.login.AccountTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Saves one notice and blocks until Bmob has given it an objectId, so the saves happen in the
     * order they are called.
     */
    private static void notice(String title, boolean isPublic) throws InterruptedException {
        TextNotice notice = new TextNotice();
        notice.setTitle(title);
        notice.setPublic(isPublic);
        save(notice);
    }

    private static List<String> listed(NoticeActivity activity) {
        List<String> titles = new ArrayList<>();
        // Every adapter item's content is cast to TextNotice, so the list must hold only notice
        // items.
        for (ItemData item : ((ItemAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getItems()) {
            titles.add(((TextNotice) item.getContent()).getTitle());
        }
        return titles;
    }

    @Test
    public void listsPublicNoticesNewestFirstAndPullingDownReloads() throws Exception {
        notice("old", true);
        notice("draft", false);
        notice("new", true);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The notices were saved as old, draft, new: the private draft is left out, and the order
        // is the reverse of saving.
        await(() -> listed(activity).equals(Arrays.asList("new", "old")));

        notice("newest", true);
        View list = activity.findViewById(R.id.swipeRefreshLayout);
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_UP, 500}}) {
            // Down at y 10, moves to 60 and then 500, and up at 500, all at x 100: a 490 px
            // downward drag.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        // Robolectric draws no frames of its own: frames drawn late enough end the spinner's
        // settling animation, whose end starts the reload.
        ((ViewGroup) list).getChildAt(1).getAnimation().setStartTime(-10000);
        for (int frame = 0; frame < 2; frame++) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        }
        // Lets the reload's delayed main-thread work run before polling for the new list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> listed(activity).equals(Arrays.asList("newest", "new", "old")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dividersFillTheGapsAndEachFooterShowsTheEnd() throws Exception {
        notice("one", true);
        notice("two", true);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        await(() -> listed(activity).size() == 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An exact 360 by 640 layout gives the rows real positions to draw dividers between.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        Bitmap drawn = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // With a white background, any pixel still white was not drawn on.
        drawn.eraseColor(Color.WHITE);
        list.draw(new Canvas(drawn));
        // One pixel above the second row's top, at x 10, lies in the gap between the rows, and it
        // must be painted.
        assertNotEquals(Color.WHITE, drawn.getPixel(10, list.getChildAt(1).getTop() - 1));

        // A change animation asks for a second footer while the first is still shown.
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // View type -1 makes a footer. A second footer is created while the first is still held,
        // and binding the first at position 2, just past the two notices, must still show END.
        RecyclerView.ViewHolder footer = adapter.createViewHolder(list, -1);
        adapter.createViewHolder(list, -1);
        adapter.bindViewHolder(footer, 2);
        assertEquals("END", ((TextView) footer.itemView.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void failedLoadStopsTheSpinner() throws Exception {
        // The notices can't be read, as with no network.
        new File(Bmob.getFilesDir(), "TextNotice.json").mkdirs();
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The failed load is reported by a toast; idle() then runs what is still queued before the
        // spinner is checked.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
