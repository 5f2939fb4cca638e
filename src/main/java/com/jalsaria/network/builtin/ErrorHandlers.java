package com.jalsaria.network.builtin;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.ErrorHandler;
import com.squareup.okhttp.Response;

public class ErrorHandlers {

    public static final ErrorHandler DEFAULT_ERROR_HANDLER = new ErrorHandler() {

        @Override
        public ErrorInfo processError(Response response) {
            // The raw body is handed over unread, so whoever consumes this ErrorInfo must read it
            // and close it.
            return new ErrorInfo(response.code(), response.message(), response.body());
        }

        @Override
        public ErrorInfo processException(Exception exception) {
            // ErrorInfo.EXCEPTION marks a failure with no HTTP status, so callers can tell it apart
            // from any real response code.
            return new ErrorInfo(ErrorInfo.EXCEPTION, exception.getMessage());
        }
    };
}
