/*
 * Checks that the debug menu's save button makes the typed address the API base URL and shows it
 * on screen. It also checks that saving an empty address falls back to the api_base_url string
 * resource.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zendavel.agency.R;
import com.zendavel.agency.connection.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugMenuActivityTest {

    @Test
    public void savedAddressIsUsedAndAnEmptyOneRestoresTheBuiltInAddress() {
        DebugMenuActivity activity = Robolectric.buildActivity(DebugMenuActivity.class).setup().get();
        TextView input = (TextView) activity.findViewById(R.id.address_input);

        input.setText("http://127.0.0.1:9090/");
        activity.findViewById(R.id.save_button).performClick();
        assertEquals("http://127.0.0.1:9090/", Api.getBaseUrl());
        assertEquals("服务器地址: http://127.0.0.1:9090/",
                ((TextView) activity.findViewById(R.id.current_address)).getText().toString());

        input.setText("");
        activity.findViewById(R.id.save_button).performClick();
        // Empty input does not become an empty base URL: Api.getBaseUrl then gives the built-in
        // resource value.
        assertEquals(activity.getString(R.string.api_base_url), Api.getBaseUrl());
    }
}
