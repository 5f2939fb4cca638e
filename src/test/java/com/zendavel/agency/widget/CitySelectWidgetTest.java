/*
 * Tests CitySelectWidget inside a Robolectric activity after city data has been written to shared
 * preferences under "pop_city", "all_city" and "hotCity_version". Each test saves the preferences
 * before it builds the widget, and the widget then shows them with no further calls. The first
 * test taps a hot city and collects the messages the widget sends to its handler. The second lays
 * the widget out at a fixed size and reads the letter headers in the first list.
 */
package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.utils.JacksonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The car list's city picker over the saved cities, built as the car list's tab bar builds it. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectWidgetTest {

    /**
     * Child cities become the cities list, and a city given none gets null there rather than an
     * empty list.
     */
    private static CityModel city(String name, String englishName, CityModel... cities) {
        CityModel city = new CityModel();
        city.setName(name);
        city.setEnglishName(englishName);
        city.cities = cities.length == 0 ? null : Arrays.asList(cities);
        return city;
    }

    @Test
    public void cachedHotCitiesAreShownAndPicked() {
        // The hot cities are saved as JSON through JacksonUtil, in the order 上海 then 苏州.
        Store.saveSharedPreferenceString("pop_city", JacksonUtil.obj2Json(Arrays.asList(
                city("上海", "shanghai"), city("苏州", "suzhou"))));
        // 苏州 sits under the province 江苏 here, so the province message sent for a hot-city tap can
        // be checked against it.
        Store.saveSharedPreferenceString("all_city", JacksonUtil.obj2Json(Arrays.asList(
                city("江苏", "jiangsu", city("常州", "changzhou"), city("苏州", "suzhou")),
                city("上海", "shanghai", city("上海", "shanghai")))));
        Store.saveSharedPreferenceInteger("hotCity_version", 1);
        final List<Message> sent = new ArrayList<Message>();
        CitySelectWidget widget = new CitySelectWidget(Robolectric.buildActivity(Activity.class).setup().get());
        // The handler runs on the main looper, so messages arrive only when the test idles that
        // looper.
        widget.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Looper recycles a message once handleMessage returns, so a copy is kept for the
                // asserts.
                sent.add(Message.obtain(msg));
            }
        });

        LinearLayout hotCities = (LinearLayout) widget.findViewById(R.id.hot_city_list_layout);
        // There is one child per saved hot city, in saved order, so child 1 is 苏州.
        assertEquals(2, hotCities.getChildCount());
        assertEquals("苏州", StandIn.text(hotCities.getChildAt(1), R.id.hot_city_name));
        hotCities.getChildAt(1).performClick();
        // The click only posts messages, and idling the main looper delivers them before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No province first, then the hot city's province, then the city itself.
        assertEquals(3, sent.size());
        assertEquals("江苏", ((CityModel) sent.get(1).obj).getName());
        // Only the city message's what code is checked. The first message is counted but not
        // inspected.
        assertEquals(1, sent.get(2).what);
        assertEquals("苏州", ((CityModel) sent.get(2).obj).getName());
    }

    @Test
    public void provincesWithCapitalisedEnglishNamesGetALetterAboveEachInitial() {
        // With an empty hot-city list, only the provinces below fill the widget.
        Store.saveSharedPreferenceString("pop_city", "[]");
        // The English names are capitalised: B for 北京, and S for both 山东 and 上海.
        Store.saveSharedPreferenceString("all_city", "[{\"name\":\"北京\",\"englishName\":\"Beijing\"},"
                + "{\"name\":\"山东\",\"englishName\":\"Shandong\"},{\"name\":\"上海\",\"englishName\":\"Shanghai\"}]");
        Store.saveSharedPreferenceInteger("hotCity_version", 1);
        CitySelectWidget widget = new CitySelectWidget(Robolectric.buildActivity(Activity.class).setup().get());

        // The ListView creates no child rows until it has been measured and laid out, so
        // getChildAt would return null without these two calls.
        widget.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 480, 1600);

        ListView list = (ListView) widget.findViewById(R.id.first_list_view);
        // The provinces start at child 1. Child 0 holds none of the saved provinces.
        assertEquals("北京", StandIn.text(list.getChildAt(1), R.id.title));
        assertEquals("B", StandIn.text(list.getChildAt(1), R.id.catalog));
        assertEquals("S", StandIn.text(list.getChildAt(2), R.id.catalog));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.catalog).getVisibility());
        // The second S province repeats its neighbour's initial, so its letter is hidden and only
        // the first S row shows one.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.catalog).getVisibility());
    }
}
