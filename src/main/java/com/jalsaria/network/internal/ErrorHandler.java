/*
 * Turns either a failed HTTP response or a thrown exception into ErrorInfo.
 */
package com.jalsaria.network.internal;

import com.jalsaria.network.ErrorInfo;
import com.squareup.okhttp.Response;

public interface ErrorHandler {

    ErrorInfo processError(Response response);

    ErrorInfo processException(Exception exception);
}
