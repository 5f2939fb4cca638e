/*
 * Checks that one tap on a RoundCornerTab with a listener reports checked as true exactly once,
 * and that a tab with no listener still becomes checked when tapped.
 */
package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTabTest {

    @Test
    public void eachTapReportsTheNewStateOnceAndATabWithoutListenerTakesTaps() {
        RoundCornerTab tab = new RoundCornerTab(RuntimeEnvironment.getApplication());
        final List<Boolean> reported = new ArrayList<>();
        tab.setOnCheckedChangeListener((button, checked) -> reported.add(checked));

        tab.performClick();
        // Exactly one report means a single tap does not fire the listener twice.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0));

        RoundCornerTab bare = new RoundCornerTab(RuntimeEnvironment.getApplication());
        // No listener was set, and the tap must still go through.
        bare.performClick();
        assertTrue(bare.isChecked());
    }
}
