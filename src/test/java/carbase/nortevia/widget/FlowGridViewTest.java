/*
 * Lays out FlowGridView under Robolectric with fixed-size item views and checks its wrapping, its
 * measured width and how it reacts to adapter changes. The expected numbers assume a gap of 10
 * pixels after items and between rows, within the 300-pixel limit that layOut sets.
 */
package carbase.nortevia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowGridViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A view of a fixed size. */
    private View box(final int width, final int height) {
        // Ignores the specs it is given, so the grid's constraints cannot change the sizes a test
        // relies on.
        return new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(width, height);
            }
        };
    }

    /** An adapter over the given item views. */
    private static class ViewsAdapter extends BaseAdapter {
        final List<View> views = new ArrayList<View>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the stored view itself, never convertView, so assertSame can find that exact
            // view among the grid's children.
            return views.get(position);
        }
    }

    private FlowGridView grid(ViewsAdapter adapter, View... views) {
        for (View view : views) {
            adapter.views.add(view);
        }
        FlowGridView grid = new FlowGridView(context);
        grid.setAdapter(adapter);
        return grid;
    }

    /**
     * Sets a width limit of 300 in the given mode and leaves the height unbounded; layout then
     * uses whatever size the grid measured.
     */
    private static void layOut(FlowGridView grid, int widthMode) {
        grid.measure(MeasureSpec.makeMeasureSpec(300, widthMode), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
    }

    @Test
    public void flowRowWrapsBeforeItsGapsPassTheEdgeAndTakesItsOwnHeight() {
        View third = box(145, 20);
        // The first row holds only the 200-wide item, since 200 + 10 + 150 = 360 passes 300, and
        // its height of 100 sets where the second row starts.
        FlowGridView grid = grid(new ViewsAdapter(), box(200, 100), box(150, 20), third, box(100, 20));
        layOut(grid, MeasureSpec.EXACTLY);

        // 150 + gap 10 + 145 passes 300, so the third item starts the third row, under a row 20 high.
        assertEquals(0, third.getLeft());
        assertEquals(100 + 10 + 20 + 10, third.getTop());
    }

    @Test
    public void wrapContentKeepsTheWidestRow() {
        FlowGridView grid = grid(new ViewsAdapter(), box(250, 20), box(100, 20), box(100, 20), box(100, 20));
        layOut(grid, MeasureSpec.AT_MOST);

        // The lone 250 row plus one gap of 10 gives 260; no row of 100-wide items reaches that
        // within 300.
        assertEquals(250 + 10, grid.getMeasuredWidth());
    }

    @Test
    public void wrapContentGridTakesTheWidthItsColumnsShare() {
        FlowGridView grid = grid(new ViewsAdapter(), box(50, 20), box(50, 20), box(50, 20), box(50, 20));
        grid.setIsGridView(true);
        grid.setNumColumns(3);
        layOut(grid, MeasureSpec.AT_MOST);

        // In grid mode with three columns, the expected width is the full 300 limit, not three
        // 50-wide items plus gaps.
        assertEquals(300, grid.getMeasuredWidth());
    }

    @Test
    public void dataChangeShowsAddedAndReplacedItems() {
        ViewsAdapter adapter = new ViewsAdapter();
        FlowGridView grid = grid(adapter, box(50, 20), box(50, 20));
        layOut(grid, MeasureSpec.EXACTLY);

        View replaced = box(60, 20);
        View added = box(70, 20);
        adapter.views.set(0, replaced);
        adapter.views.add(added);
        // The same adapter is changed in place and then notified, so the grid must pick up both
        // the replaced view and the appended one.
        adapter.notifyDataSetChanged();
        layOut(grid, MeasureSpec.EXACTLY);

        assertEquals(3, grid.getChildCount());
        assertSame(replaced, grid.getChildAt(0));
        assertSame(added, grid.getChildAt(2));
        // All three fit in one row: 60 + 10 + 50 + 10 = 130 puts the 70-wide item at 130.
        assertEquals(60 + 10 + 50 + 10, added.getLeft());
    }
}
