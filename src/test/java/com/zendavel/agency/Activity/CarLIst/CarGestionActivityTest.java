/*
 * Drives the dealer's car management screen through its three tabs against the rule's server. It
 * also checks that the screen closes its loading dialog when the list call fails or comes back
 * with no cars. The left and right tabs show their cars in the view with id list, while the middle
 * tab shows deals in personal_car_list. Loading is asynchronous, so each tab's rows are awaited
 * through rows before they are clicked or read.
 */
package com.zendavel.agency.Activity.CarLIst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavel.agency.StandIn.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.agency.Activity.CarDetailActivity;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class CarGestionActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    /** The list of the tab shown, once it shows its rows. */
    private static ListView rows(CarGestionActivity activity, int id, int count) throws Exception {
        // Both conditions are needed, because getCount can already match before layout has made
        // the child views that getChildAt and performItemClick use. With one header and a count of
        // 3, it waits for getCount 4 and at least 4 children.
        StandIn.idleUntil(() -> {
            ListView list = (ListView) activity.findViewById(id);
            return list != null && list.getCount() - list.getHeaderViewsCount() == count && list.getChildCount() >= list.getHeaderViewsCount() + count;
        });
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void tabsListTheDealersOwnCarsAndDeals() throws Exception {
        // The test signs in first, because the tabs list the signed-in dealer's own cars and
        // deals.
        StandIn.signIn("13812345678", "123456");
        CarGestionActivity activity = Robolectric.buildActivity(CarGestionActivity.class).setup().get();

        // The tab labels carry counts from the server, 3, 1 and 1. They are read straight after
        // setup with no waiting.
        assertEquals("出售中(3)", text(activity.getWindow().getDecorView(), R.id.tag_left));
        assertEquals("交易中(1)", text(activity.getWindow().getDecorView(), R.id.tag_middle));
        assertEquals("已下架(1)", text(activity.getWindow().getDecorView(), R.id.tag_right));
        ListView onSale = rows(activity, R.id.list, 3);
        // Clicking the first on-sale row starts the detail screen. That intent is then launched
        // for real to check that it loads the matching car's title, which arrives asynchronously.
        onSale.performItemClick(onSale.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        CarDetailActivity opened = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
        StandIn.idleUntil(() -> !text(opened.getWindow().getDecorView(), R.id.car_title).isEmpty());
        assertEquals("奥迪A6L 2016款 TFSI 舒适型", text(opened.getWindow().getDecorView(), R.id.car_title));

        activity.findViewById(R.id.tag_right).performClick();
        ListView offSale = rows(activity, R.id.list, 1);
        // Each off-sale row holds its own nested list, also with id list, which the test calls
        // vins. Here it has two entries.
        ListView vins = (ListView) offSale.getChildAt(0).findViewById(R.id.list);
        assertEquals(2, vins.getCount());
        // The nested adapter's first view is built directly rather than taken from layout, so its
        // fields can be read even if the inner list was never laid out.
        View vin = vins.getAdapter().getView(0, null, vins);
        assertEquals("LE4ZG4JB1GL012345", text(vin, R.id.car_id));
        // The on button of that entry asks for confirmation before anything happens. The dialog's
        // text shows that this button opened it.
        vin.findViewById(R.id.button_on).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确认把已下架的车辆上架", text(confirm.getWindow().getDecorView(), R.id.dialog_content_text));

        activity.findViewById(R.id.tag_middle).performClick();
        // Deals live in personal_car_list rather than list, and their rows start after the header
        // views.
        ListView deals = rows(activity, R.id.personal_car_list, 1);
        View deal = deals.getChildAt(deals.getHeaderViewsCount());
        assertEquals("订单编号：DD20160612000101", text(deal, R.id.order_id));
        assertEquals("订单状态：待完成", text(deal, R.id.order_stat));
        // The order's car list is only checked to have a first item.
        assertNotNull(((ListView) deal.findViewById(R.id.list_car_info)).getAdapter().getItem(0));
    }

    @Test
    public void listThatFailsOrComesWithoutCarsEndsTheLoading() throws Exception {
        StandIn.signIn("13812345678", "123456");
        // Binding port 0 gets a free port, and closing it leaves a port with nothing listening, so
        // the first load fails with a refused connection.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The API base address is read from this shared preference, so calls made after this point
        // go to the closed port.
        Store.saveSharedPreferenceString(Api.KEY_BASE_URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        CarGestionActivity activity = Robolectric.buildActivity(CarGestionActivity.class).setup().get();
        // The test passes only if the failure path hides the loading dialog.
        StandIn.idleUntil(() -> !activity.mLoadingDialog.isShowing());
        assertFalse(activity.mLoadingDialog.isShowing());

        // This server's replies carry no cars. The finally block stops it even if the wait fails.
        HttpServer empty = StandIn.emptyAnswers();
        try {
            Store.saveSharedPreferenceString(Api.KEY_BASE_URL, "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            activity.findViewById(R.id.tag_right).performClick();
            // Idling first lets the tab click start its request and show the dialog. Otherwise the
            // wait below could end at once, before the dialog had ever shown.
            shadowOf(Looper.getMainLooper()).idle();
            StandIn.idleUntil(() -> !activity.mLoadingDialog.isShowing());
        } finally {
            empty.stop(0);
        }
        assertFalse(activity.mLoadingDialog.isShowing());
        // An empty answer leaves the list with no rows at all.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
    }
}
