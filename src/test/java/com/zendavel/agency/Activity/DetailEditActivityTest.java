/*
 * Opens the car edit screen with a car fetched through ApiCar and checks each field the screen
 * fills in from that car. It then holds and releases the voice button. Holding the button shows a
 * popup and releasing it hides the popup; with nothing dictated, the description stays as it was.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavel.agency.StandIn.text;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import carbase.nortevia.carbasedata.model.CarModel;

import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.connection.Api.ApiCar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailEditActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void showsTheCarAndHoldingTheVoiceButtonDictatesSilence() throws Exception {
        // The car is fetched for real, so the screen gets the same model the app would pass in the
        // car_detail extra.
        CarModel car = (CarModel) StandIn.await(ApiCar.getCar("c1"))[0];
        DetailEditActivity activity = Robolectric.buildActivity(DetailEditActivity.class,
                new Intent().putExtra("car_detail", car)).setup().get();
        View screen = activity.getWindow().getDecorView();

        assertEquals("奥迪A6L 2016款 TFSI 舒适型", text(screen, R.id.car_brand_name));
        assertEquals("白色", text(screen, R.id.car_color));
        // Prices show as the model's double values, so 368000 appears with a trailing .0.
        assertEquals("368000.0", text(screen, R.id.car_price));
        assertEquals("435000.0", text(screen, R.id.sale_car_price));
        assertEquals("2", text(screen, R.id.car_number));
        String description = "1.8T 涡轮增压 190马力，7挡双离合，前置前驱，油耗6.3L/100km";
        assertEquals(description, text(screen, R.id.car_detail_description));

        View voice = activity.findViewById(R.id.post_voice);
        // A DOWN event at time 0 starts the hold. The popup appears asynchronously, hence the wait
        // for it.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        StandIn.idleUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        PopupWindow volume = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(volume.isShowing());
        // The UP event at time 10 ends the hold, and idling the looper lets the screen hide the
        // popup.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(volume.isShowing());
        // Nothing was dictated, so the description text is unchanged.
        assertEquals(description, text(screen, R.id.car_detail_description));
    }
}
