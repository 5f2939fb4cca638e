/*
 * Drives the dealer's order list screen: a ViewPager of OrderListFragment pages, each with
 * sub-tabs that filter its orders. The tests check an order row's fields, that a sub-tab or page
 * switch shows the right orders, and that a reused row rebinds its car list visibility for the new
 * order. They also check that a chosen sub-tab still filters after its page is rebuilt. Pages are
 * reached through the activity's fragments list, and every wait goes through orders.
 */
package com.zendavel.agency.Activity.OrderList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavel.agency.StandIn.text;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    /** The page's list, once it shows count orders. */
    private static ListView orders(OrderListFragment page, int count) throws Exception {
        // The list holds one header view, so count orders means count plus one child views, and
        // rows are read with getChildAt starting at 1. For one order it waits for 2 children. It
        // also waits for the page's view to exist.
        StandIn.idleUntil(() -> page.getView() != null
                && ((ListView) page.getView().findViewById(R.id.personal_car_list)).getChildCount() == count + 1);
        return (ListView) page.getView().findViewById(R.id.personal_car_list);
    }

    @Test
    public void pagesAndSubTabsListTheDealersOrdersOfTheirType() throws Exception {
        StandIn.signIn("13812345678", "123456");
        // This test starts with data_type 2000 as an extra, while the other tests start without
        // it.
        Intent intent = new Intent().putExtra("data_type", 2000);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();

        View row = orders(activity.fragments.get(0), 1).getChildAt(1);
        assertEquals("订单编号：DD20160612000101", text(row, R.id.order_id));
        assertEquals("订单状态：待完成", text(row, R.id.order_stat));
        assertEquals("下单时间：2016-06-12 10:23:45", text(row, R.id.order_date));
        // Amounts are shown in units of ten thousand yuan with two decimals: 69.80 plus a fare of
        // 0.35 gives the total of 70.15.
        assertEquals("69.80万元", text(row, R.id.car_amount));
        assertEquals("0.35万元", text(row, R.id.trans_fare));
        assertEquals("70.15万元", text(row, R.id.car_total_count));
        assertEquals("上海市浦东新区外高桥保税区富特北路288号", text(row, R.id.car_to_address));
        ListView cars = (ListView) row.findViewById(R.id.list_car_info);
        assertEquals(1, cars.getCount());
        assertEquals("奔驰GLE 2016款 GLE 400 4MATIC 美规版", text(cars.getChildAt(0), R.id.car_title));
        // The loading dialog is closed once the first page has shown its order.
        assertFalse(activity.mLoadingDialog.isShowing());

        // The middle sub-tab refilters page 0, which then has no orders, so only its header is
        // counted.
        activity.findViewById(R.id.tag_middle).performClick();
        ListView awaitingShipment = orders(activity.fragments.get(0), 0);
        assertEquals(awaitingShipment.getHeaderViewsCount(), awaitingShipment.getCount());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 shows a cancelled order, with its reason placed after a blank line.
        row = orders(activity.fragments.get(2), 1).getChildAt(1);
        assertEquals("订单编号：DD20160608000102", text(row, R.id.order_id));
        assertEquals("取消原因:\n\n资金未到位，买家取消订单", text(row, R.id.fail_reason));
    }

    @Test
    public void aRowBoundToAnotherOrderShowsThatOrdersCars() throws Exception {
        StandIn.signIn("13812345678", "123456");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        View row = orders(activity.fragments.get(0), 1).getChildAt(1);
        // Clicking the order id hides this row's car list, leaving the view in a state that the
        // next bind has to undo.
        row.findViewById(R.id.order_id).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.list_car_info).getVisibility());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ListView cancelled = orders(activity.fragments.get(2), 1);
        // Passing the old row as convertView makes page 2's adapter reuse it for its own order,
        // and that order's car list must become visible again.
        View rebound = cancelled.getAdapter().getView(cancelled.getHeaderViewsCount(), row, cancelled);
        assertEquals("订单编号：DD20160608000102", text(rebound, R.id.order_id));
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.list_car_info).getVisibility());
    }

    @Test
    public void theChosenSubTabStillFiltersWhenItsPageIsBuiltAgain() throws Exception {
        StandIn.signIn("13812345678", "123456");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListFragment first = activity.fragments.get(0);
        orders(first, 1);
        // Choosing the middle sub-tab on page 0 leaves that page with no orders.
        activity.findViewById(R.id.tag_middle).performClick();
        orders(first, 0);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Jumping two pages away without animation goes past the one neighbour a ViewPager keeps
        // by default, so page 0's view can be dropped and then rebuilt on return.
        pager.setCurrentItem(2, false);
        orders(activity.fragments.get(2), 1);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt page loads again, and waiting for the dialog to close makes sure the list
        // checked is the reloaded one.
        StandIn.idleUntil(() -> !activity.mLoadingDialog.isShowing());
        ListView list = orders(first, 0);
        // The list is still empty, so the sub-tab choice survived the rebuild rather than going
        // back to showing the one order.
        assertEquals(list.getHeaderViewsCount(), list.getCount());
    }
}
