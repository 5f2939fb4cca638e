package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import carbase.nortevia.carbasedata.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void logoutForgetsTheTokenAndTheDealersProfile() {
        User dealer = new User();
        dealer.setTelephone("13812345678");
        AgenceApplication.saveCurrentCustomer(dealer);
        Store.saveCookie("token-of-the-signed-in-dealer");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // One click must do two things: start the login screen, and clear the token key, the
        // stored profile string and the in-memory profile. The three null checks below cover those
        // three stores.
        activity.findViewById(R.id.logout_btn).performClick();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(Store.getSharedPreferenceString("key_token"));
        assertNull(Store.getSharedPreferenceString("user_profile"));
        assertNull(AgenceApplication.loadCurrentCustomer());
    }

    @Test
    public void theWebScreenOpensAnAddressGivenWithoutATitle() {
        // Only the URL extra is put on the intent, with no title extra, so the screen has to load
        // the address on that extra alone.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL, "https://jinshuju.net/f/ZWCDki")).setup().get();

        assertEquals("https://jinshuju.net/f/ZWCDki",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
