/*
 * Bridges the network library's own request/response Interceptor onto OkHttp interceptors, and
 * adds a pass-through base and a logging interceptor. The adapter from generateOkHttpInterceptor
 * calls interceptRequest before the chain proceeds and interceptResponse after it, so one object
 * can rewrite both sides of a call. An IOException from either method, or from the chain, leaves
 * the adapter unchanged.
 */
package com.jalsaria.network.builtin;

import com.jalsaria.network.internal.Interceptor;
import com.jalsaria.network.internal.Log;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class Interceptors {

    /**
     * Runs the library interceptor around one OkHttp chain step: the request it returns is sent,
     * and the response it returns takes the original's place.
     */
    public static com.squareup.okhttp.Interceptor generateOkHttpInterceptor(final Interceptor interceptor) {
        return new com.squareup.okhttp.Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = interceptor.interceptRequest(chain.request());
                return interceptor.interceptResponse(chain.proceed(request));
            }
        };
    }

    /**
     * Passes both directions through unchanged; subclasses override the side they need.
     */
    public static class DefaultInterceptor implements Interceptor {
        @Override
        public Request interceptRequest(Request originalRequest) throws IOException {
            return originalRequest;
        }

        @Override
        public Response interceptResponse(Response originalResponse) throws IOException {
            return originalResponse;
        }
    }

    public static class LogInterceptor implements com.squareup.okhttp.Interceptor {
        private final Log log;

        public LogInterceptor(Log log) {
            this.log = log;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            // One line goes out before sending and one after, with the elapsed wall-clock time; a
            // 200 reply after 150 ms logs "<-- 200 url (150ms)".
            log.log("--> " + request.method() + " " + request.urlString());
            try {
                Response response = chain.proceed(request);
                log.log("<-- " + response.code() + " " + request.urlString() + " ("
                        + (System.currentTimeMillis() - start) + "ms)");
                return response;
            } catch (IOException e) {
                log.log("<-- failed " + request.urlString() + ": " + e.getMessage());
                throw e;
            }
        }
    }
}
