/*
 * Holds one process-wide OkHttp disk cache in the app cache's "network" folder, capped at 50 MiB.
 * getInstance returns null until init has run, and resetCache deletes and recreates the cache.
 */
package com.nortevia.carbase.network;

import android.content.Context;

import com.squareup.okhttp.Cache;

import java.io.File;
import java.io.IOException;

public class NetworkCache {
    private static Cache cache;

    public static void init(Context context) {
        // 50 * 1024 * 1024 is 52,428,800 bytes.
        cache = new Cache(new File(context.getCacheDir(), "network"), 50 * 1024 * 1024);
    }

    public static Cache getInstance() {
        return cache;
    }

    public static boolean resetCache(Context context) {
        boolean result = true;
        try {
            if (cache != null)
                cache.delete();
            // If delete throws, this line is skipped: the old Cache object stays in place and
            // false is returned.
            cache = new Cache(new File(context.getCacheDir(), "network"), 50 * 1024 * 1024);
            result = true;
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
