package com.zendavel.agency.utils;

import com.jalsaria.network.Call;
import com.squareup.okhttp.RequestBody;
import com.zendavel.agency.connection.Api;

public class TrackUtil {

    /**
     * Sends the collected events (TrackInfo's JSON) to the server; the answer is not awaited.
     */
    public static void uploadData(String json) {
        // No callback is passed, so the caller never learns whether the upload succeeded.
        Api.client().url("/api/track").post(RequestBody.create(Call.JSON, json)).makeCall(String.class)
                .enqueue(null);
    }
}
