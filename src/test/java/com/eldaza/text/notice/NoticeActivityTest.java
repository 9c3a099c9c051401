package com.eldaza.text.notice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.data.remote.TextNotice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.eldaza.text.login.AccountTest.await;
import static com.eldaza.text.login.AccountTest.save;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private static void notice(String title, boolean isPublic) throws InterruptedException {
        TextNotice notice = new TextNotice();
        notice.setTitle(title);
        notice.setPublic(isPublic);
        save(notice);
    }

    private static List<String> listed(NoticeActivity activity) {
        List<String> titles = new ArrayList<>();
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
        await(() -> listed(activity).equals(Arrays.asList("new", "old")));

        notice("newest", true);
        View list = activity.findViewById(R.id.swipeRefreshLayout);
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_UP, 500}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        // Robolectric draws no frames of its own: frames drawn late enough end the spinner's
        // settling animation, whose end starts the reload.
        ((ViewGroup) list).getChildAt(1).getAnimation().setStartTime(-10000);
        for (int frame = 0; frame < 2; frame++) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> listed(activity).equals(Arrays.asList("newest", "new", "old")));
    }
}
