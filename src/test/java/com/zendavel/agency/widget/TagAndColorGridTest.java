/*
 * Runs the same checks on the base library's and the app's tag grid, tag adapter and colour grid.
 * The first test measures a grid and then sets its height from a row height and a row count. The
 * second recycles a tag cell after a tap. The third sets a colour by name and reads each cell's
 * private drawOutline flag through reflection.
 */
package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.zendavel.agency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The tag grids, their adapters and the colour grid, in the base library and in the app. */
@RunWith(RobolectricTestRunner.class)
public class TagAndColorGridTest {
    /**
     * Five price-range labels, where index 3 is "15-20万".
     */
    private static final String[] TAGS = {"5万以下", "5-10万", "10-15万", "15-20万", "20万以上"};
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aFixedColumnTagGridMeasuresAndSizesAllItsRows() {
        carbase.nortevia.widget.TagGroupCridView baseGrid = new carbase.nortevia.widget.TagGroupCridView(activity);
        // Three columns over five tags give two rows.
        baseGrid.setmColNumber(3);
        baseGrid.setAdapter(new com.nortevia.carbase.widget.price.TagGridViewAdapter(activity, TAGS));
        // wrap_content inside a scrolling parent
        baseGrid.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With an AT_MOST spec the grid takes the full 600 pixels of width.
        assertEquals(600, baseGrid.getMeasuredWidth());
        assertTrue(baseGrid.getMeasuredHeight() > 0);

        TagGroupCridView appGrid = new TagGroupCridView(activity);
        for (GridView grid : Arrays.<GridView>asList(baseGrid, appGrid)) {
            // Each grid gets a parent and layout params, so getLayoutParams() is non-null when it
            // is read after setHeight.
            new FrameLayout(activity).addView(grid, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        baseGrid.setHeight(100, 2);
        appGrid.setHeight(100, 2);
        // Two rows of 100 plus three times 20 gives an expected height of 260 for both grids.
        assertEquals(2 * 100 + 3 * 20, baseGrid.getLayoutParams().height);
        assertEquals(2 * 100 + 3 * 20, appGrid.getLayoutParams().height);
    }

    @Test
    public void aRecycledTagViewDropsTheHighlightOfTheTagItShowedBefore() {
        FrameLayout parent = new FrameLayout(activity);
        for (BaseAdapter adapter : Arrays.<BaseAdapter>asList(
                new com.nortevia.carbase.widget.price.TagGridViewAdapter(activity, TAGS),
                new TagGridViewAdapter(activity, TAGS))) {
            // A null convertView makes the adapter inflate a new cell for tag 0.
            View cell = adapter.getView(0, null, parent);
            TextView title = (TextView) cell.findViewById(R.id.title);
            // The tap highlights tag 0's title.
            title.performClick();
            // the grid scrolls and reuses the selected tag's view for another tag
            adapter.getView(3, cell, parent);
            // The reused cell now shows tag 3's label.
            assertEquals("15-20万", title.getText().toString());
            // Both adapters are held to the app adapter's DEFAULT_TEXT_COLOR.
            assertEquals(TagGridViewAdapter.DEFAULT_TEXT_COLOR, title.getCurrentTextColor());
        }
    }

    @Test
    public void aColourSetByNameOnAShownGridMovesTheOutline() throws Exception {
        com.nortevia.carbase.widget.ColorSelectView baseView = new com.nortevia.carbase.widget.ColorSelectView(activity);
        ColorSelectView appView = new ColorSelectView(activity);
        // Method references let one helper drive each view's own setSelectedColor.
        assertOutlineFollows(baseView, baseView::setSelectedColor);
        assertOutlineFollows(appView, appView::setSelectedColor);
    }

    private void assertOutlineFollows(GridView grid, Consumer<String> setSelectedColor) throws Exception {
        // Setting the grid as content attaches it, and idling the main looper lets it lay out its
        // cells before they are read.
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any colour is set, only the last cell is outlined.
        assertEquals(Arrays.asList(grid.getCount() - 1), outlinedCells(grid));
        setSelectedColor.accept("红");
        shadowOf(Looper.getMainLooper()).idle();
        // Setting "红" moves the outline to cell 0 alone.
        assertEquals(Arrays.asList(0), outlinedCells(grid));
        setSelectedColor.accept("粉");
        shadowOf(Looper.getMainLooper()).idle();
        // After "粉" no cell is outlined.
        assertEquals(Arrays.asList(), outlinedCells(grid));
    }

    private static List<Integer> outlinedCells(GridView grid) throws Exception {
        List<Integer> outlined = new ArrayList<Integer>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getDeclaredField looks only at the cell's own class, so the field must be declared
            // there and not in a superclass.
            Field drawOutline = grid.getChildAt(i).getClass().getDeclaredField("drawOutline");
            drawOutline.setAccessible(true);
            // The child index is offset by the first visible position, which turns it into an
            // adapter position.
            if (drawOutline.getBoolean(grid.getChildAt(i))) outlined.add(grid.getFirstVisiblePosition() + i);
        }
        return outlined;
    }
}
