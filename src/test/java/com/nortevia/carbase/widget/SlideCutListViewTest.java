package com.nortevia.carbase.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideCutListViewTest {

    /** A touch event at ms milliseconds after downTime. */
    private static void touch(View view, long downTime, long ms, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, downTime + ms, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aQuickShortFlickLeftOpensTheRowMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideCutListView list = new SlideCutListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("奥迪A6L", "大众途观")));
        list.setScrollMenuEnable(true);
        list.setExtraMenuWidth(100);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getHeaderViewsCount());
        float x = list.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;

        // 40 px in 40 ms: short of the 100 px menu, but fast.
        long downTime = SystemClock.uptimeMillis();
        touch(list, downTime, 0, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(list, downTime, i * 10, MotionEvent.ACTION_MOVE, x - i * 10, y);
        }
        touch(list, downTime, 40, MotionEvent.ACTION_UP, x - 40, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        assertEquals(100, row.getScrollX());
    }
}
