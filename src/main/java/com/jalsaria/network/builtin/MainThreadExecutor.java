package com.jalsaria.network.builtin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs callbacks on the main thread, in the order they were posted.
 */
public class MainThreadExecutor implements Executor {
    private static final MainThreadExecutor instance = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        // Each call makes a Handler on the main looper; all of them post to its one queue, so
        // order holds.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
