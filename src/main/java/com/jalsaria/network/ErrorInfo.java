/*
 * Failure value used across the network package, carrying an HTTP status or the EXCEPTION marker,
 * a message and an optional response body.
 */
package com.jalsaria.network;

import android.support.annotation.Nullable;

import com.squareup.okhttp.ResponseBody;

public class ErrorInfo extends Exception{
    /**
     * Integer.MIN_VALUE cannot be an HTTP status, so it marks failures that have no status, such
     * as build errors, parse failures and transport exceptions.
     */
    public static final int EXCEPTION = Integer.MIN_VALUE;
    private int code;
    private ResponseBody body;

    public ErrorInfo(int code, String msg, ResponseBody body) {
        super(msg);
        this.code = code;
        this.body = body;
    }

    public ErrorInfo(int code, String msg) {
        this(code, msg, null);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Nullable
    public ResponseBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + "code=" + code + ", message='" + getMessage() + '\''
                + ", body=" + body + '}';
    }
}
