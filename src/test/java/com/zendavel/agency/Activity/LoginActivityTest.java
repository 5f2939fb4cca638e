/*
 * Covers the login screen against the rule's server. A good login stores the token and phone,
 * finishes the screen and opens the multi-car list, while a refused login shows the server's
 * message and stays. Further tests check that a stored cookie skips the form, that earlier phones
 * are offered with the newest first, that the service phone is fetched into the forgot-password
 * hint, and that register opens its screen. The static profile in AgenceApplication is cleared
 * before each test, so waits on it see only this test's data.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zendavel.agency.Activity.CarLIst.MultiCarListActivity;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Before
    public void resetProfile() {
        // Both values are static, so without this reset they would carry over from one test into
        // the next.
        AgenceApplication.setKefuTel("");
        AgenceApplication.mCurrentUser = null;
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the phone and password and taps login; gives the screen the app opened next, if any. */
    private static Intent logIn(final LoginActivity activity, String phone, String password) throws Exception {
        ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.login_pass)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // A one-element array lets the lambda keep the intent it finds. This matters because
        // getNextStartedActivity removes the intent from the queue, so a second call would give
        // null.
        final Intent[] next = new Intent[1];
        // The wait ends on whichever comes first: a started screen on success or a toast on
        // refusal. A refusal therefore returns null.
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    @Test
    public void loginSavesTheTokenAndPhoneAndOpensTheCarList() throws Exception {
        LoginActivity activity = open();
        Intent next = logIn(activity, "13812345678", "123456");

        assertEquals(MultiCarListActivity.class.getName(), next.getComponent().getClassName());
        // The token is saved under key_token in shared preferences.
        assertNotNull(Store.getSharedPreferenceString("key_token"));
        assertTrue(Store.getPhoneNumHint().contains("13812345678"));
        assertTrue(activity.isFinishing());
        // The customer profile loads after the screen has already moved on, so it is awaited
        // separately.
        StandIn.idleUntil(() -> AgenceApplication.loadCurrentCustomer() != null);
        assertEquals("13812345678", AgenceApplication.loadCurrentCustomer().getTelephone());
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndStays() throws Exception {
        LoginActivity activity = open();
        // null means the toast came first and no screen was started.
        assertNull(logIn(activity, "13812345678", "999999"));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Store.getSharedPreferenceString("key_token"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneAndPasswordAreSentAndRefused() throws Exception {
        LoginActivity activity = open();
        // Empty fields are not stopped by the screen. They are sent to the server, which refuses
        // them with the same message.
        assertNull(logIn(activity, "", ""));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedTokenSkipsTheFormAndCountsTheLogin() {
        // A saved cookie makes the screen skip the form during setup, so the next screen has
        // already started before any typing.
        Store.saveCookie("token-from-an-earlier-login");
        LoginActivity activity = open();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiCarListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The skipped form still counts as a login, leaving login_count at 1 after this single
        // open.
        assertEquals(1, Store.getSharedPreferenceInteger("login_count"));
    }

    @Test
    public void phoneFieldOffersEarlierPhones() {
        Store.addPhoneHint("13812345678");
        Store.addPhoneHint("15987654321");
        LoginActivity activity = open();

        ListAdapter hints = ((AutoCompleteTextView) activity.findViewById(R.id.login_phone)).getAdapter();
        assertEquals(2, hints.getCount());
        // The phone added last is offered first.
        assertEquals("15987654321", hints.getItem(0));
        assertEquals("13812345678", hints.getItem(1));
    }

    @Test
    public void forgotPasswordShowsTheServicePhone() throws Exception {
        final LoginActivity activity = open();
        final TextView hint = (TextView) activity.findViewById(R.id.forget_tel_help);
        // The service phone arrives asynchronously, so the hint is awaited until its ending
        // matches.
        StandIn.idleUntil(() -> hint.getText().toString().endsWith("400-820-8820"));

        assertEquals("忘记密码？请拨打客服电话:400-820-8820", hint.getText().toString());
    }

    @Test
    public void registerOpensTheRegisterScreen() {
        LoginActivity activity = open();
        activity.findViewById(R.id.register_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
