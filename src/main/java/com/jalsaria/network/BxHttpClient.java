/*
 * Configures an HTTP client and hands out per-request Call builders. A Builder collects an
 * OkHttpClient, a base URL, a converter, a log interceptor and an error handler, then build()
 * fills in defaults and makes a BxHttpClient holding its own clone of that OkHttpClient. url(path)
 * joins the base URL and path and passes the client, converter and error handler to a
 * Call.Builder. The static methods change the shared OkClient instance, which the no-argument
 * Builder clones when it is created. newBuilder() copies the current settings so a variant can be
 * built without changing this client.
 */
package com.jalsaria.network;

import com.jalsaria.network.builtin.GsonConverter;
import com.jalsaria.network.builtin.Interceptors;
import com.jalsaria.network.internal.BaseUrl;
import com.jalsaria.network.internal.Converter;
import com.jalsaria.network.internal.ErrorHandler;
import com.jalsaria.network.internal.Interceptor;
import com.jalsaria.network.internal.Log;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BxHttpClient {
    private OkHttpClient client;
    private BxUrl bxUrl;
    private Converter converter;
    private Interceptors.LogInterceptor logInterceptor;
    private ErrorHandler errorHandler;

    private BxHttpClient(Builder builder) {
        // Cloning here means later calls on the same Builder (setCache, addInterceptor, setLog)
        // cannot change this client, and each build() yields an independent client.
        this.client = builder.client.clone();
        this.bxUrl = builder.bxUrl;
        this.converter = builder.converter;
        this.logInterceptor = builder.logInterceptor;
        this.errorHandler = builder.errorHandler;
    }

    /**
     * Changes the shared instance itself, so it reaches only builders made afterwards with the
     * no-argument constructor, because they clone it at construction; clients already built keep
     * their own interceptor lists.
     */
    public static void addCommonInterceptor(Interceptor interceptor) {
        OkClient.getInstance().interceptors().add(Interceptors.generateOkHttpInterceptor(interceptor));
    }

    public static void addCommonNetworkInterceptor(Interceptor interceptor) {
        OkClient.getInstance().networkInterceptors().add(Interceptors.generateOkHttpInterceptor(interceptor));
    }

    /**
     * The path is appended to the base URL and duplicate slashes are collapsed by BxUrl.getUrl.
     * Call.Builder clones the client again, so per-call interceptors never reach this client.
     */
    public Call.Builder url(String path) {
        return new Call.Builder(client, bxUrl.getUrl(path), converter, errorHandler);
    }

    public void cancel(Object tag) {
       this.client.cancel(tag);
    }

    public BaseUrl baseUrl() {
        return this.bxUrl.getBaseUrl();
    }

    public OkHttpClient client() {
        return client;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * A null converter is ignored and the current one is kept. The change only affects
     * Call.Builders created after it, since url() passes the converter at creation time.
     */
    public BxHttpClient setConverter(Converter converter) {
        if (converter != null) {
            this.converter = converter;
        }
        return this;
    }

    public static class Builder {
        private OkHttpClient client;
        private BxUrl bxUrl;
        private Converter converter;
        private Interceptors.LogInterceptor logInterceptor;
        private ErrorHandler errorHandler;

        public Builder() {
            this.client = OkClient.getCloneInstance();
        }

        /**
         * Uses the given client directly, not a clone, so setLog, setCache, setConnectionTimeOut
         * and the interceptor methods change the caller's own client until build() clones it.
         */
        public Builder(OkHttpClient client) {
            this.client = client;
        }

        /**
         * The client is cloned so settings changed on the new builder do not leak back into
         * bxClient. The copied logInterceptor is the same object that sits in the cloned list,
         * which lets a later setLog find and remove it.
         */
        Builder(BxHttpClient bxClient) {
            this.client = bxClient.client.clone();
            this.bxUrl = bxClient.bxUrl;
            this.converter = bxClient.converter;
            this.logInterceptor = bxClient.logInterceptor;
            this.errorHandler = bxClient.errorHandler;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setBaseUrl(String url) {
            this.bxUrl = new BxUrl(url);
            return this;
        }

        public Builder setBaseUrl(BaseUrl baseUrl) {
            this.bxUrl = new BxUrl(baseUrl);
            return this;
        }

        public Builder setBaseUrl(BxUrl bxUrl) {
            this.bxUrl = bxUrl;
            return this;
        }

        /**
         * The previous log interceptor is removed first, so calling setLog repeatedly leaves only
         * one. Inserting at index 0 makes it run before any application interceptor added earlier.
         */
        public Builder setLog(Log log) {
            List<com.squareup.okhttp.Interceptor> interceptors = client.interceptors();
            interceptors.remove(logInterceptor);
            logInterceptor = new Interceptors.LogInterceptor(log);
            interceptors.add(0, logInterceptor);
            return this;
        }

        /**
         * Like the timeout and interceptor setters, this changes the builder's client in place
         * instead of recording a value.
         */
        public Builder setCache(Cache cache) {
            this.client.setCache(cache);
            return this;
        }

        public Builder setConverter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.interceptors().add(Interceptors.generateOkHttpInterceptor(interceptor));
            return this;
        }

        public Builder setConnectionTimeOut(long timeout, TimeUnit timeUnit) {
            client.setConnectTimeout(timeout, timeUnit);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            client.networkInterceptors().add(Interceptors.generateOkHttpInterceptor(interceptor));
            return this;
        }

        /**
         * Defaults are a Gson-backed converter and an empty base URL; with the empty base URL,
         * every path passed to url() must itself be a complete URL.
         */
        public BxHttpClient build() {
            if (converter == null) {
                converter = new GsonConverter(new Gson());
            }
            if (bxUrl == null) {
                bxUrl = new BxUrl();
            }
            return new BxHttpClient(this);
        }
    }
}
