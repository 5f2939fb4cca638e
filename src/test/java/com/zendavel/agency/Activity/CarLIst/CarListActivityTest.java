/*
 * Checks the car list screen. Started with car type 4001, or with no extras at all, it lists only
 * cars of type 4001. A search narrows the list, and a search answered with no cars clears the
 * shown rows. Loading is asynchronous, so each step waits on the looper until the CarModel items
 * in the list's adapter reach the expected state.
 */
package com.zendavel.agency.Activity.CarLIst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    /** The all-cars screen as the host starts it, once its first list has arrived. */
    private static ListView openInStockList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)
                .putExtra(CarListActivity.CAR_TYPE, 4001);
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.personal_car_list);
        StandIn.idleUntil(() -> !cars(list).isEmpty());
        return list;
    }

    /**
     * Collects only the adapter items that are CarModel instances and skips anything else the
     * adapter holds. A null adapter gives an empty list, so the wait can poll before the first
     * load.
     */
    private static List<CarModel> cars(ListView list) {
        List<CarModel> cars = new ArrayList<CarModel>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CarModel) cars.add((CarModel) adapter.getItem(i));
        }
        return cars;
    }

    /**
     * Works through the list's root view, because the search box and the search button sit outside
     * the list.
     */
    private static void search(ListView list, String word) {
        View root = list.getRootView();
        ((EditText) root.findViewById(R.id.search_box_text)).setText(word);
        root.findViewById(R.id.search_view).performClick();
    }

    @Test
    public void listsTheInStockCarsAndSearchesThem() throws Exception {
        final ListView list = openInStockList();
        // Every car listed is of the type the screen was started with.
        for (CarModel car : cars(list)) assertEquals("4001", car.getType());

        search(list, "奔驰");
        // Searching for the brand word leaves exactly one car, and its title begins with that
        // brand's model.
        StandIn.idleUntil(() -> cars(list).size() == 1);
        assertEquals(1, cars(list).size());
        assertTrue(cars(list).get(0).getTitle().startsWith("奔驰GLE"));
    }

    @Test
    public void startedWithoutExtrasListsTheInStockCars() throws Exception {
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.personal_car_list);
        // With no CAR_TYPE extra the screen still loads cars, and the check below finds each of
        // them of type 4001.
        StandIn.idleUntil(() -> !cars(list).isEmpty());

        assertFalse(cars(list).isEmpty());
        for (CarModel car : cars(list)) assertEquals("4001", car.getType());
    }

    @Test
    public void resultWithoutCarsEmptiesTheShownList() throws Exception {
        final ListView list = openInStockList();
        HttpServer empty = StandIn.emptyAnswers();
        try {
            // Later calls go to the empty server, so the search with an empty word reloads from it
            // and gets no cars.
            Store.saveSharedPreferenceString(Api.KEY_BASE_URL, "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            search(list, "");
            StandIn.idleUntil(() -> cars(list).isEmpty());
        } finally {
            empty.stop(0);
        }
        assertTrue(cars(list).isEmpty());
        // The list was told: the rows it counts are only its header and footer now.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }
}
