package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car list's city picker over the saved provinces. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectWidgetTest {

    @Test
    public void provincesWithCapitalisedEnglishNamesGetALetterAboveEachInitial() {
        Store.saveSharedPreferenceString("pop_city", "[]");
        Store.saveSharedPreferenceString("all_city", "[{\"name\":\"北京\",\"englishName\":\"Beijing\"},"
                + "{\"name\":\"山东\",\"englishName\":\"Shandong\"},{\"name\":\"上海\",\"englishName\":\"Shanghai\"}]");
        Store.saveSharedPreferenceInteger("hotCity_version", 1);
        CitySelectWidget widget = new CitySelectWidget(Robolectric.buildActivity(Activity.class).setup().get());

        widget.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 480, 1600);

        ListView list = (ListView) widget.findViewById(R.id.first_list_view);
        assertEquals("北京", StandIn.text(list.getChildAt(1), R.id.title));
        assertEquals("B", StandIn.text(list.getChildAt(1), R.id.catalog));
        assertEquals("S", StandIn.text(list.getChildAt(2), R.id.catalog));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.catalog).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.catalog).getVisibility());
    }
}
