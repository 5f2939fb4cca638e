/*
 * Checks that SlideCutListView opens a row's extra menu after a leftward swipe that is short but
 * fast, inside a real Robolectric activity. The list is given an adapter, a menu width and the
 * content view before the swipe, and the main looper is idled so the rows exist. How far the row
 * has scrolled then shows whether the menu snapped fully open.
 */
package com.nortevia.carbase.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zendavel.agency.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideCutListViewTest {

    @Test
    public void aQuickShortFlickLeftOpensTheRowMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideCutListView list = new SlideCutListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("奥迪A6L", "大众途观")));
        list.setScrollMenuEnable(true);
        list.setExtraMenuWidth(100);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout; without it getChildAt would find no row
        // to swipe.
        shadowOf(Looper.getMainLooper()).idle();
        // Skips any header views, so the swiped row is the first adapter row.
        View row = list.getChildAt(list.getHeaderViewsCount());

        // 40 px in 40 ms: short of the 100 px menu, but fast.
        StandIn.swipeLeft(activity, list, row, 4, 10);

        // An opened menu leaves the row scrolled by exactly the 100 px menu width set above,
        // although the finger only travelled 40 px.
        assertEquals(100, row.getScrollX());
    }
}
