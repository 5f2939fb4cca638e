/*
 * Lets a hook swap the outgoing request and the incoming response for new ones; both steps may
 * throw IOException.
 */
package com.jalsaria.network.internal;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface Interceptor {

    Request interceptRequest(Request originalRequest) throws IOException;

    Response interceptResponse(Response originalResponse) throws IOException;
}
