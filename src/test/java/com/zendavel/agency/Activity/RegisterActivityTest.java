/*
 * Covers the registration screen against the rule's server. It checks the field warnings after an
 * empty post, that a refused phone keeps the form open, and that photos from the gallery or the
 * camera reach the posted application. Photo slots open a popup sheet whose entries start
 * activities for result; the tests answer those through Robolectric and read what the server
 * recorded with dealerByPhone. The camera test recreates the activity between taking the photo and
 * receiving it, and registers a small content provider under the media store authority for the
 * camera request.
 */
package com.zendavel.agency.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendavel.agency.R;
import com.zendavel.agency.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Holds one warning per text field, matching the six fields that fill types into. An empty
     * post shows all six warnings.
     */
    private static final int[] WARNS = {R.id.name_warn, R.id.tel_warn, R.id.register_tel_warn, R.id.company_warn,
            R.id.company_address_warn, R.id.email_warn};
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    /** The device's media store, as far as a camera request asks it: a scanned file keeps its own address. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Answers every call, whatever the method name, with the arg path turned into a file Uri
         * under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * onCreate returns true so that Android treats the provider as loaded. The other
         * operations return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Fills every text field, with the given login phone. */
    private static void fill(Activity activity, String loginPhone) {
        type(activity, R.id.name_value, "赵敏");
        type(activity, R.id.tel_value, "13900001111");
        // Only the login phone changes between tests. It decides how the server answers the
        // registration and is the key the server record is looked up by.
        type(activity, R.id.register_tel_value, loginPhone);
        type(activity, R.id.company_value, "杭州明远汽车");
        type(activity, R.id.company_address_value, "杭州市西湖区文三路1号");
        type(activity, R.id.email_value, "zm@example.com");
    }

    @Test
    public void typingIntoAFieldClearsItsWarningAfterAnEmptyPost() {
        RegisterActivity activity = open();
        // Posting with every field empty makes each field show its warning.
        activity.findViewById(R.id.post_car_button).performClick();
        for (int warn : WARNS) assertEquals(View.VISIBLE, activity.findViewById(warn).getVisibility());

        // The warnings clear as each field is typed, with no second post.
        fill(activity, "13900001111");
        for (int warn : WARNS) assertEquals(View.GONE, activity.findViewById(warn).getVisibility());
    }

    @Test
    public void aRefusedRegistrationDropsTheSpinnerAndKeepsTheForm() throws Exception {
        RegisterActivity activity = open();
        // The server refuses this login phone as already registered, as the toast awaited below
        // shows.
        fill(activity, "13812345678");
        activity.findViewById(R.id.post_car_button).performClick();
        // The spinner shows as soon as the post starts, before any answer arrives.
        assertTrue(activity.mLoadingDialog.isShowing());
        StandIn.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.mLoadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** Taps a photo slot, then an entry of the sheet it opens; the request that entry started. */
    private static Intent choosePhoto(RegisterActivity activity, int slot, int entry) {
        // The popup sheet is the application's latest popup, and clicking the chosen entry starts
        // the request that is read back here.
        activity.findViewById(slot).performClick();
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(entry).performClick();
        // getNextStartedActivityForResult also takes the request off Robolectric's queue.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void writePng(File photo) throws IOException {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small real PNG, so the file can be decoded as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theChosenPhotosArePostedWithTheApplication() throws Exception {
        final RegisterActivity activity = open();
        File photo = new File(activity.getCacheDir(), "licence.png");
        writePng(photo);
        // The Photo entry of the licence slot asks for a picture, and the result hands back the
        // file's Uri as its data.
        Intent pick = choosePhoto(activity, R.id.licence_photo, R.id.item_popupwindows_Photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        fill(activity, "13900002222");
        activity.findViewById(R.id.post_car_button).performClick();
        StandIn.idleUntil(activity::isFinishing);

        // The server keeps what was posted, looked up by login phone. Only the licence slot got a
        // photo, so identity and store are absent.
        JsonObject dealer = server.get().dealerByPhone("13900002222");
        assertFalse(dealer.get("licence").getAsString().isEmpty());
        assertFalse(dealer.has("identity"));
        assertFalse(dealer.has("store"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsPostedInItsSlot() throws Exception {
        // The provider is registered under MediaStore.AUTHORITY so that the camera request can get
        // its output Uri.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        // The camera request carries the Uri the photo should be written to. The test writes a PNG
        // there itself, creating the folder first.
        Uri output = choosePhoto(activity, R.id.identity_photo, R.id.item_popupwindows_camera).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        photo.getParentFile().mkdirs();
        writePng(photo);

        // recreate destroys the activity and builds it again, so only the state it saved carries
        // over to the new instance.
        RegisterActivity recreated = controller.recreate().get();
        // The result goes to the recreated instance with no data intent, so the screen must
        // already know where the photo was written and which slot asked for it.
        recreated.onActivityResult(2, Activity.RESULT_OK, null); // the camera's result (PHOTO_TAKE)
        fill(recreated, "13900003333");
        recreated.findViewById(R.id.post_car_button).performClick();
        StandIn.idleUntil(recreated::isFinishing);

        JsonObject dealer = server.get().dealerByPhone("13900003333");
        assertFalse(dealer.get("identity").getAsString().isEmpty());
        // The photo was posted in the identity slot it was taken for, not in licence.
        assertFalse(dealer.has("licence"));
    }
}
