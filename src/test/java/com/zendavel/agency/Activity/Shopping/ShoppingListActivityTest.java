package com.zendavel.agency.Activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavel.agency.StandIn.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;

import com.zendavel.agency.Activity.CarDetailActivity;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiCar;
import com.zendavel.agency.model.ShoppingCart;
import com.zendavel.agency.model.WhidModel;
import com.zendavel.agency.utils.ViewUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    /**
     * AgenceApplication.whidModel is static, so a warehouse set by the pay test would otherwise
     * still be there in later tests.
     */
    @After
    public void forgetTheDeliveryAddress() {
        AgenceApplication.whidModel = null;
    }

    /**
     * Adds the first three in-stock cars on offer from their detail screens (two from 上海臻达,
     * then one from 天津恒远) and opens the cart the last one opened.
     */
    private static ShoppingListActivity fillCart() throws Exception {
        // An empty keyword with type 4001 returns the whole list of that type; only its first
        // three cars are used.
        List<CarModel> cars = ((CarListModel) StandIn.await(ApiCar.searchCar("", 4001))[0]).getCars();
        Intent next = null;
        for (CarModel car : cars.subList(0, 3)) {
            Intent detail = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
            // Every detail screen gets car_stat 1000 and the car itself, and only the intent
            // started by the last add-to-cart click is kept.
            detail.putExtra("car_stat", 1000);
            detail.putExtra("car_detail", car);
            CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
            activity.findViewById(R.id.add_to_cart).performClick();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ShoppingListActivity.class, next).setup().get();
    }

    private static ListView groups(ShoppingListActivity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /** Row i of a list, as its adapter binds it. */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter bind a fresh row, so rows can be read whether or
        // not they are laid out on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The car rows of one supplier's group. */
    private static ListView cars(View group) {
        return (ListView) group.findViewById(R.id.list);
    }

    /** The car rows of the first group, as shown. */
    private static ListView shownCars(ShoppingListActivity activity) {
        // Unlike row, this takes the laid-out child of the group list, so clicks and swipes on its
        // rows reach the activity's own views.
        return cars(groups(activity).getChildAt(0));
    }

    private static String total(ShoppingListActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.bottom_price);
    }

    @Test
    public void cartListsTheCarsBySupplierAllTicked() throws Exception {
        ShoppingListActivity activity = fillCart();

        ListView groups = groups(activity);
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("上海臻达汽车贸易有限公司", text(row(groups, 0), R.id.supplier));
        assertEquals("天津港保税区恒远汽车进出口有限公司", text(row(groups, 1), R.id.supplier));
        ListView first = shownCars(activity);
        assertEquals(2, first.getAdapter().getCount());
        assertEquals("奥迪A6L 2016款 TFSI 舒适型", text(first.getChildAt(0), R.id.car_title));
        assertEquals("￥36.80万元", text(first.getChildAt(0), R.id.price_value));
        assertEquals("2台", text(first.getChildAt(0), R.id.number_value));
        assertEquals("奔驰GLE 2016款 GLE 400 4MATIC 美规版", text(row(cars(row(groups, 1)), 0), R.id.car_title));
        assertEquals(1, cars(row(groups, 1)).getAdapter().getCount());
        // 2 x 36.8 + 3 x 22.6 + 2 x 69.8
        assertEquals("￥281.00万元", total(activity));
    }

    @Test
    public void tickingCarsUpdatesTheTotal() throws Exception {
        ShoppingListActivity activity = fillCart();
        View tick = shownCars(activity).getChildAt(1).findViewById(R.id.check_Box);

        tick.performClick();
        // Unticking the second car of the first group takes off its 67.8, so 281.0 - 67.8 = 213.2.
        // Ticking it again restores 281.0.
        assertEquals("￥213.20万元", total(activity));
        tick.performClick();
        assertEquals("￥281.00万元", total(activity));
    }

    /** Swipes the first car row of the first group left, steps moves of step px 10 ms apart, and lets it settle. */
    private static View swipeLeft(ShoppingListActivity activity, int steps, int step) {
        ListView list = shownCars(activity);
        View row = list.getChildAt(0);
        StandIn.swipeLeft(activity, list, row, steps, step);
        return row;
    }

    @Test
    public void swipingACarLeftAndTappingDeleteRemovesItFromTheCart() throws Exception {
        ShoppingListActivity activity = fillCart();
        // 10 moves of 30 px each take the row 300 px left over 100 ms, which is past the width of
        // the delete button.
        View row = swipeLeft(activity, 10, 30);
        row.findViewById(R.id.delete_fav).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting the first car leaves the other two ids in the stored cart. The total drops by
        // the Audi's 73.6: 281.0 - 73.6 = 207.4.
        assertEquals(Arrays.asList("c6", "c4"), Store.getShoppingCart().getSelectCarList());
        assertEquals(1, shownCars(activity).getAdapter().getCount());
        assertEquals("大众途观 2016款 1.8TSI 自动两驱豪华版", text(shownCars(activity).getChildAt(0), R.id.car_title));
        assertEquals("￥207.40万元", total(activity));
    }

    @Test
    public void aQuickShortFlickLeftOpensTheDeleteButton() throws Exception {
        ShoppingListActivity activity = fillCart();
        // 40 px in 40 ms: short of the 75 dp button, but fast.
        View row = swipeLeft(activity, 4, 10);

        // The row must end scrolled by the whole button width in pixels, not by the 40 px the
        // finger moved.
        assertEquals(ViewUtils.getPixels(75, activity), row.findViewById(R.id.swipe_layout).getScrollX());
    }

    @Test
    public void rightButtonClearsTheCart() throws Exception {
        ShoppingListActivity activity = fillCart();
        // The clear button lives in the action bar's custom view, not in the activity's content
        // view.
        activity.getActionBar().getCustomView().findViewById(R.id.tab_bar_right).performClick();

        assertNull(Store.getShoppingCart());
        assertEquals(0, groups(activity).getAdapter().getCount());
        assertEquals("￥0.00万元", total(activity));
    }

    @Test
    public void payOpensTheConfirmScreenWithTheTickedCarsAndTheAddress() throws Exception {
        WhidModel warehouse = new WhidModel();
        warehouse.setAddress("上海市浦东新区富特北路288号");
        warehouse.setName("外高桥仓库");
        AgenceApplication.whidModel = warehouse;
        ShoppingListActivity cart = fillCart();
        // The second car is unticked before paying, so only the Audi and the Benz go to the
        // confirm screen.
        shownCars(cart).getChildAt(1).findViewById(R.id.check_Box).performClick();
        cart.findViewById(R.id.payer_button).performClick();

        Intent next = shadowOf(cart).getNextStartedActivity();
        // The confirm screen is the same activity class, started with intent_key set to true.
        assertTrue(next.getBooleanExtra("intent_key", false));
        ShoppingListActivity confirm = Robolectric.buildActivity(ShoppingListActivity.class, next).setup().get();
        ListView groups = groups(confirm);
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(1, shownCars(confirm).getAdapter().getCount());
        assertEquals("奥迪A6L 2016款 TFSI 舒适型", text(shownCars(confirm).getChildAt(0), R.id.car_title));
        // Both supplier groups stay on the confirm screen, each with the total of its ticked cars
        // only: group 0 is 2 x 36.8 = 73.6, and group 1 is 2 x 69.8 = 139.6.
        assertEquals("￥73.60万元", text(row(groups, 0), R.id.car_total_count));
        assertEquals("￥139.60万元", text(row(groups, 1), R.id.car_total_count));
        assertEquals("￥213.20万元", total(confirm));
        // The address line is the warehouse address followed by its name in parentheses.
        assertEquals("上海市浦东新区富特北路288号(外高桥仓库)", text(confirm.getWindow().getDecorView(), R.id.car_add_text));
    }

    private static CarModel car(String id, String supplier, double price) {
        CarModel car = new CarModel();
        car.setId(id);
        car.setSupplier(supplier);
        car.setNumber(1);
        car.setPrice(price);
        return car;
    }

    @Test
    public void totalKeepsTheFractionsOfEveryOrder() {
        // This cart is built and saved directly, with no server calls, so its prices can carry
        // fractions of a yuan.
        ShoppingCart cart = new ShoppingCart();
        cart.addCar(car("f1", "上海臻达汽车贸易有限公司", 125049.6));
        cart.addCar(car("f2", "天津港保税区恒远汽车进出口有限公司", 98000.6));
        Store.saveShoppingCart(cart);
        ShoppingListActivity activity = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();

        // 125049.6 + 98000.6 = 223050.2
        assertEquals("￥22.31万元", total(activity));
    }

    @Test
    public void emptyCartShowsAnEmptyList() {
        // The screen is built without filling a cart first, and the check is that it binds no
        // supplier groups.
        ShoppingListActivity activity = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();

        assertEquals(0, groups(activity).getAdapter().getCount());
    }
}
