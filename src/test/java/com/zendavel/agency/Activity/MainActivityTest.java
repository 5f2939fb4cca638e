/*
 * Checks that the main screen runs the update check during setup and reports status 1 to the
 * listener. It also checks that the title shows in the action bar's custom view, and that
 * DialogUtil.show opens a dialog once the screen is set up.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nortevia.carbase.widget.DialogUtil;
import com.umeng.update.UmengUpdateAgent;
import com.zendavel.agency.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetListener() {
        // The listener is set through a static call, so clearing it keeps this test's lambda from
        // being called in later tests.
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Test
    public void opensWithItsTitleAfterTheUpdateCheck() {
        // The value starts at -1, so the check fails if the listener is never called. It sits in
        // an array because a lambda cannot assign a local variable.
        final int[] updateStatus = {-1};
        UmengUpdateAgent.setUpdateListener((status, response) -> updateStatus[0] = status);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1, updateStatus[0]);
        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("交易中心", title.getText().toString());
        // DialogUtil.show is called with no arguments after the screen is set up, and the latest
        // dialog shows that it opened.
        DialogUtil.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
