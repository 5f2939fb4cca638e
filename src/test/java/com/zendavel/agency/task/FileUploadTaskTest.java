package com.zendavel.agency.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendavel.agency.StandIn;
import com.zendavel.agency.connection.FileUploadCommand;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTaskTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the task for the picture at slot 2; gives the message its handler got. */
    private Message upload(File file) throws Exception {
        // The one-element array lets the anonymous handler pass the message out of handleMessage.
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) makes a copy, because the looper recycles the original after
                // handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        };
        // The slot number 2 comes back as arg1, so the caller can tell which picture the result is
        // for.
        new FileUploadTask(2, new FileUploadCommand.ImageConfig(), context, file, handler).execute();
        StandIn.idleUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void uploadedFileReachesTheHandlerUnderItsStoredName() throws Exception {
        File file = new File(context.getCacheDir(), "licence.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Message msg = upload(file);

        // what 1 marks success, obj[0] is the stored name with #up appended, and obj[1] is the
        // local path that was sent.
        assertEquals(1, msg.what);
        assertEquals(2, msg.arg1);
        String[] result = (String[]) msg.obj;
        assertTrue(result[0].endsWith("#up"));
        assertEquals(file.getAbsolutePath(), result[1]);
        String stored = result[0].replace("#up", "");
        // Reading /api/img/ plus the stored name must return the same four bytes that were
        // uploaded.
        try (InputStream in = new URL("http://127.0.0.1:" + server.get().port() + "/api/img/" + stored).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
    }

    @Test
    public void uploadToAStoppedServerIsReportedAsFailed() throws Exception {
        File file = new File(context.getCacheDir(), "licence.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        // The server is stopped before the upload, so the task cannot reach it.
        server.get().stop();
        Message msg = upload(file);

        // what 0 marks failure, the slot is still 2, and obj[0] is just #up with no stored name
        // before it.
        assertEquals(0, msg.what);
        assertEquals(2, msg.arg1);
        assertEquals("#up", ((String[]) msg.obj)[0]);
    }
}
