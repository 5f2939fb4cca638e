/*
 * Checks that tapping add-to-cart on the car detail screen stores that car in the shopping cart
 * and starts the cart screen. The car comes from a real ApiCar search against the rule's server,
 * and it reaches the activity through the car_stat and car_detail extras. The stored copy is then
 * compared with it by id and by supplier.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;

import com.zendavel.agency.Activity.Shopping.ShoppingListActivity;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiCar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityTest {
    /**
     * JUnit applies this rule around each test, and the API calls the test makes go to the server
     * it holds.
     */
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void addToCartKeepsTheCarAndOpensTheCart() throws Exception {
        // As the car list opens it: an in-stock car from the search, with stat 1000.
        CarModel car = ((CarListModel) StandIn.await(ApiCar.searchCar("", 4001))[0]).getCars().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
        intent.putExtra("car_stat", 1000);
        intent.putExtra("car_detail", car);
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        // The assertions follow the click with no idling, so the test expects both the cart write
        // and the start of the next screen to happen within the click.
        activity.findViewById(R.id.add_to_cart).performClick();

        List<CarModel> stored = Store.getShoppingCart().getCarModelList();
        assertEquals(1, stored.size());
        assertEquals(car.getId(), stored.get(0).getId());
        // Checking the supplier as well as the id shows that the stored entry kept the model's
        // other fields, not just its key.
        assertEquals("上海臻达汽车贸易有限公司", stored.get(0).getSupplier());
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so it names the cart screen only if this click started it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), next.getComponent().getClassName());
    }
}
