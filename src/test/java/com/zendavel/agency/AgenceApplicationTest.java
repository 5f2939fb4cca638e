/*
 * Tests that the application saves the current dealer's profile to storage and can load it back.
 * It also checks that loading returns null when nothing is stored or the stored value can't be
 * read.
 */
package com.zendavel.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import carbase.nortevia.carbasedata.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgenceApplicationTest {

    @Test
    public void savedProfileIsReadBackAfterTheMemoryCopyIsDropped() {
        User user = new User();
        user.setId("u7");
        user.setName("北方车行");
        user.setTelephone("13800000007");
        user.setInsellCount(3);
        AgenceApplication.saveCurrentCustomer(user);

        // Clearing the static in-memory user makes loadCurrentCustomer read the profile back from
        // storage.
        AgenceApplication.mCurrentUser = null;
        User loaded = AgenceApplication.loadCurrentCustomer();

        assertEquals("u7", loaded.getId());
        assertEquals("北方车行", loaded.getName());
        assertEquals("13800000007", loaded.getTelephone());
        assertEquals(3, loaded.getInsellCount());
    }

    @Test
    public void noProfileIsLoadedWhenNoneOrAnUnreadableOneIsSaved() {
        AgenceApplication.mCurrentUser = null;
        assertNull(AgenceApplication.loadCurrentCustomer());

        // A stored value that can't be parsed also gives null, without throwing.
        Store.saveSharedPreferenceString("user_profile", "{not json");
        assertNull(AgenceApplication.loadCurrentCustomer());
    }
}
