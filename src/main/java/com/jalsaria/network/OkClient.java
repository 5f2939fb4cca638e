/*
 * Holds the process-wide OkHttpClient that builders clone from.
 */
package com.jalsaria.network;

import com.squareup.okhttp.OkHttpClient;

public final class OkClient {
    private final static OkHttpClient client = new OkHttpClient();

    static OkHttpClient getInstance() {
        return client;
    }

    public static OkHttpClient getCloneInstance() {
        return client.clone();
    }
}
