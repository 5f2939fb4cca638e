package com.zendavel.agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.HttpResultModel;
import carbase.nortevia.carbasedata.model.User;

import com.jalsaria.network.Call;
import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.Callback;
import com.zendavel.agency.connection.Api;
import com.zendavel.agency.connection.Api.ApiProfile;
import com.zendavel.stubserver.DealerServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test support: the stand-in dealer server on a free port with the app pointed at it, and waiting
 * for callbacks that arrive on the main looper.
 */
public class StandIn {

    /** A test's stand-in server: started before each test with the app pointed at it, stopped after. */
    public static class Server extends ExternalResource {
        private DealerServer server;

        public DealerServer get() {
            return server;
        }

        @Override
        protected void before() throws Exception {
            // Port 0 lets the system pick a free port. The app's calls go to the base URL saved
            // here, which must end in "/".
            server = DealerServer.start(0);
            Store.saveSharedPreferenceString(Api.KEY_BASE_URL, "http://127.0.0.1:" + server.port() + "/");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Signs the dealer in as the app does: its token saved, then its profile. */
    public static void signIn(String phone, String password) throws Exception {
        // The token is saved before getUserInfo, which is refused without it. A failed call leaves
        // [0] null and fails here.
        Store.saveCookie(((HttpResultModel) await(ApiProfile.login(phone, password))[0]).accesstoken);
        AgenceApplication.saveCurrentCustomer((User) await(ApiProfile.getUserInfo())[0]);
    }

    /** The text of the TextView with this id inside parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (or five seconds pass). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 10 ms give up after about five seconds without throwing; callers find out
        // through their own assertions.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // Sleeping lets work on other threads finish and post to the main looper; idling then
            // runs what they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Enqueues the call: {result, null} on success, {null, error} on error. */
    public static <T> Object[] await(Call<T> call) throws Exception {
        // The callback writes one of the two slots; whichever is set ends the wait.
        final Object[] outcome = new Object[2];
        call.enqueue(new Callback<T>() {
            @Override
            public void error(ErrorInfo error) {
                outcome[1] = error;
            }

            @Override
            public void success(T data) {
                outcome[0] = data;
            }
        });
        // A success carrying null data never ends the wait early and returns {null, null} after
        // the timeout.
        idleUntil(() -> outcome[0] != null || outcome[1] != null);
        return outcome;
    }

    /** A server on a free port that answers every request with an empty JSON object; the caller stops it. */
    public static HttpServer emptyAnswers() throws IOException {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // 2 is the byte length of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        empty.start();
        return empty;
    }

    /** A touch event at ms milliseconds after downTime. */
    private static void touch(View view, long downTime, long ms, int action, float x, float y) {
        // Every event of one gesture shares downTime; only the event time advances, so speed is
        // simulated without waiting.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + ms, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Swipes a row of list left from 80% of the list's width, steps moves of step px 10 ms apart,
     * and lets the row settle over the next frames of the activity.
     */
    public static void swipeLeft(Activity activity, View list, View row, int steps, int step) {
        // Starting at 80% of the width leaves room to drag left. y is the middle of the row in the
        // list's coordinates.
        float x = list.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        touch(list, downTime, 0, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            touch(list, downTime, i * 10, MotionEvent.ACTION_MOVE, x - i * step, y);
        }
        // The release comes at the last move's place and time, so the gesture's speed is just its
        // moves.
        touch(list, downTime, steps * 10, MotionEvent.ACTION_UP, x - steps * step, y);
        // A second of main-looper time lets posted scroll animations run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // Drawing runs computeScroll, where scrolling views take their scroller's position;
        // without a draw, scrollX may stop mid-way.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
