package com.zendavel.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zendavel.agency.Activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the README runs it: the manifest's launcher activity, opened through the
 * application class with the stand-in server running; a picture of the screen goes to
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AgenceApplication);
        // The launch intent comes from the package manager, so the check follows the manifest's
        // launcher entry and not a hard-coded class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the named class is not an Activity, before any equality check.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoginActivity.class, launcher);

        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Main-looper work runs until getKefuTel returns a non-empty string, for at most five
        // seconds. The checks and the picture come after that value is set.
        StandIn.idleUntil(() -> !AgenceApplication.getKefuTel().isEmpty());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_pass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_button).getVisibility());
        // The login screen hides its action bar.
        assertFalse(activity.getActionBar().isShowing());

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screens/start.png");
        // mkdirs creates target/screens when it is missing, so the write below can open the file.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect here.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
