/*
 * Tests that the city and car-type adapters show section letters for the list passed to
 * updateListView, not for the list they were built with. Each adapter starts with one B entry, is
 * updated to two entries, and has row 1 checked for its letter.
 */
package com.zendavel.agency.Adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevia.carbase.model.CarType;
import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The lettered lists of cities and car types, given a new list through updateListView. */
@RunWith(RobolectricTestRunner.class)
public class LetterListAdapterTest {
    /**
     * Both adapters are built on the Robolectric application context, and each row is inflated
     * into a bare FrameLayout parent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static CityModel city(String name, String englishName) {
        CityModel city = new CityModel();
        city.name = name;
        city.englishName = englishName;
        return city;
    }

    private static CarType carType(String name) {
        CarType type = new CarType();
        type.name = name;
        return type;
    }

    private void assertLetter(String letter, View row) {
        // The catalog view has to be visible as well as hold the letter; a row that merely carries
        // hidden text fails here.
        assertEquals(View.VISIBLE, row.findViewById(R.id.catalog).getVisibility());
        assertEquals(letter, StandIn.text(row, R.id.catalog));
    }

    @Test
    public void anUpdatedListShowsTheLettersOfItsOwnInitials() {
        SortAdapter cities = new SortAdapter(context, List.of(city("北京", "beijing")));
        // Row 1 exists only in the updated list, so its S can only come from the new list's data.
        cities.updateListView(List.of(city("北京", "beijing"), city("上海", "shanghai")));
        assertLetter("S", cities.getView(1, null, new FrameLayout(context)));

        CarTypeListViewAdapter types = new CarTypeListViewAdapter(context, List.of(carType("奥迪")), true);
        types.updateListView(List.of(carType("奥迪"), carType("宝马")));
        // The car type has only a Chinese name set, so its letter B comes from that name.
        assertLetter("B", types.getView(1, null, new FrameLayout(context)));
    }
}
