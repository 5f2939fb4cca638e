/*
 * Checks that a car read by Gson with a null Images field yields an empty image URL list, rather
 * than null or an exception.
 */
package carbase.nortevia.carbasedata.model;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class CarModelTest {

    @Test
    public void listingWithoutImagesHasNoImageUrls() {
        CarModel car = new Gson().fromJson("{\"ID\":\"c1\",\"Images\":null}", CarModel.class);
        assertTrue(car.trans2ImageUrls().isEmpty());
    }
}
