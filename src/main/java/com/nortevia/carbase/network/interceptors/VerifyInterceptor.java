/*
 * Stores an app version and device id supplied through config, and declares header and parameter
 * names. The outer interceptor returns requests unchanged. The nested GzipRequestInterceptor
 * compresses request bodies as they are written.
 */
package com.nortevia.carbase.network.interceptors;

import com.jalsaria.network.builtin.Interceptors;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class VerifyInterceptor extends Interceptors.DefaultInterceptor {
    private static String APP_VERSION;

    private static String UDID;

    /**
     * Must be called before getNonce is used; until then it returns null.
     */
    public static void config(String appVersion, String udid) {
        APP_VERSION = appVersion;
        UDID = udid;
    }

    private static String getNonce() {
        return UDID;
    }

    public static final String API_KEY = "API_KEY_PLACEHOLDER";

    public static final String KEY_UDID = "udid";
    public static final String KEY_USERID = "userId";
    public static final String KEY_APPID = "appId";
    public static final String KEY_USERTOKEN = "BAPI-USER-TOKEN";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CITY = "city";
    public static final String KEY_APP_KEY = "BAPI-APP-KEY";
    public static final String KEY_APIKEY = "api_key";
    public static final String KEY_VERSION = "APP-VERSION";
    public static final String KEY_UA = "User-Agent";

    @Override
    public Request interceptRequest(Request request) throws IOException {
        request.url();
        return request;
    }

    public static final class GzipRequestInterceptor extends Interceptors.DefaultInterceptor {
        @Override
        public Request interceptRequest(Request request) {
            // Requests without a body pass through, and so do requests already carrying a
            // Content-Encoding, so a body is never compressed twice.
            if (request.body() == null || request.header("Content-Encoding") != null) {
                return request;
            }

            // Only the body and one header change. The method and the other headers are copied
            // from the original request.
            final RequestBody body = gzip(request.body());
            return request.newBuilder().header("Content-Encoding", "gzip")
                    .method(request.method(), body).build();
        }


        /**
         * Wraps the body rather than copying it. Compression happens lazily when OkHttp writes the
         * request, streaming the original body through a gzip sink.
         */
        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                // Returning -1 reports an unknown length, so OkHttp sends the body chunked rather
                // than with a Content-Length header.
                @Override
                public long contentLength() {
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the gzip stream and writes its trailer. Without this the
                    // receiver would get an incomplete gzip body.
                    gzipSink.close();
                }
            };
        }
    }
}
