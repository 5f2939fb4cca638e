/*
 * Wraps one OkHttp request and turns its outcome into a converted result or an ErrorInfo.
 * Call.Builder gathers the URL, query parameters, headers and body, then makeCall builds the
 * Request and an OkHttp call. Any exception from building the request is held as an early failure
 * instead of being thrown. The request can then run synchronously through execute(), on OkHttp's
 * threads through enqueue() with callbacks posted to the main thread, or as an Observable that
 * runs execute() on the io scheduler. Successful bodies go through NetworkUtils.deserialize, and
 * failures go through the ErrorHandler.
 */
package com.jalsaria.network;

import android.text.TextUtils;

import com.jalsaria.network.builtin.ErrorHandlers;
import com.jalsaria.network.builtin.Interceptors;
import com.jalsaria.network.builtin.MainThreadExecutor;
import com.jalsaria.network.internal.Callback;
import com.jalsaria.network.internal.Converter;
import com.jalsaria.network.internal.ErrorHandler;
import com.jalsaria.network.internal.Interceptor;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class Call<T> implements Cloneable {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType PLAIN;
    public static final MediaType OCTET;

    static {
        PLAIN = MediaType.parse("text/plain;charset=UTF-8");
        OCTET = MediaType.parse("application/octet-stream; charset=utf-8");
    }

    private Request request;
    private com.squareup.okhttp.Call call;
    private OkHttpClient client;
    private Converter converter;
    private Type type;
    private ErrorHandler errorHandler;
    /**
     * When true, request building failed and aheadException holds the cause; each way of running
     * the call then reports that error without touching the network.
     */
    private boolean aheadFail = false;
    private Exception aheadException;

    private Call() {
    }

    /**
     * Errors such as an unbuildable URL or a method/body mismatch are caught here instead of being
     * thrown from makeCall, so the caller sees them through execute, enqueue or observe.
     */
    private Call(Builder builder, Type type) {
        try {
            builder.builder.url(builder.urlBuilder.build());
            request = builder.builder.build();
        } catch (Exception e) {
            aheadFail = true;
            aheadException = e;
        }

        client = builder.client;
        converter = builder.converter;
        errorHandler = builder.errorHandler;
        this.type = type;
        if (errorHandler == null) {
            errorHandler = ErrorHandlers.DEFAULT_ERROR_HANDLER;
        }

        // An OkHttp call can be run only once, so each Call is single-use as well; clone() makes a
        // fresh one to retry.
        call = client.newCall(request);
    }

    /**
     * Blocks the calling thread. An IOException from the transport goes through
     * errorHandler.processException; HTTP errors and parse failures are handled inside the
     * Response constructor.
     */
    public Response<T> execute() {
        // aheadFail，表示构造 Call 失败。因此不应该再执行请求而是返回失败
        if (aheadFail) {
            return new Response<T>(aheadException.getMessage());
        }
        Response<T> response;
        try {
            response = new Response<T>(call.execute(), converter, type, errorHandler);
        } catch (IOException e) {
            e.printStackTrace();
            response = new Response<T>(e, errorHandler);
        }
        return response;
    }

    /**
     * The early-failure callback runs immediately on the caller's thread, while every network
     * outcome is posted to the main thread through MainThreadExecutor. With a null callback the
     * request still runs but its outcome is dropped.
     */
    public void enqueue(final Callback<T> callback) {
        // aheadFail，表示构造 Call 失败。因此不应该再执行请求而是返回失败
        if (aheadFail) {
            if (callback != null) {
                callback.error(new ErrorInfo(ErrorInfo.EXCEPTION, aheadException.getMessage()));
            }
        } else {
            call.enqueue(new com.squareup.okhttp.Callback() {

                @Override
                public void onFailure(Request request, final IOException e) {
                    if (callback != null) {
                        MainThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.error(errorHandler.processException(e));
                            }
                        });

                    }
                }

                @Override
                public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                    if (callback != null) {
                        if (response.isSuccessful()) {
                            try {
                                // Deserialization runs on OkHttp's background thread; only the
                                // finished result or error crosses to the main thread.
                                final T result = NetworkUtils.deserialize(response.body(), converter, type);
                                // A null result, for example an empty body or a null converter or
                                // type, is reported as a parse failure and not as success.
                                if (result != null) {
                                    MainThreadExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.success(result);
                                        }
                                    });
                                } else {
                                    MainThreadExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.error(new ErrorInfo(ErrorInfo.EXCEPTION, "解析失败"));
                                        }
                                    });
                                }
                            } catch (final Throwable e) {
                                MainThreadExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.error(new ErrorInfo(ErrorInfo.EXCEPTION, e.getMessage()));
                                    }
                                });
                            }
                        } else {
                            // Non-2xx responses are turned into ErrorInfo by the configured
                            // handler, which gets the raw response so it can read status and body.
                            MainThreadExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.error(errorHandler.processError(response));
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Nothing runs until subscription, and each subscription calls execute() on the io scheduler,
     * with events delivered on the Android main thread. An error is signalled through onError with
     * the held exception or the Response's ErrorInfo.
     */
    public Observable<T> observe() {
        return Observable.create(new Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (aheadFail) {
                    subscriber.onError(aheadException);
                } else {
                    Response<T> response = execute();
                    if (response.isSuccess()) {
                        subscriber.onNext(response.getResult());
                    } else {
                        subscriber.onError(response.getError());
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Call ret = new Call();
        ret.client = client.clone();
        ret.request = request;
        ret.converter = converter;
        ret.type = type;
        ret.errorHandler = errorHandler;
        ret.aheadFail = aheadFail;
        ret.aheadException = aheadException;
        ret.call = client.newCall(request);
        return ret;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    /**
     * Gathers everything for one request; its client is a private clone, so interceptors added
     * here affect only calls it makes.
     */
    public static class Builder {
        private OkHttpClient client;
        private Request.Builder builder;
        private HttpUrl.Builder urlBuilder;
        private Converter converter;
        private ErrorHandler errorHandler;

        Builder(OkHttpClient client, String url, Converter converter, ErrorHandler errorHandler) {
            this.client = client.clone();
            builder = new Request.Builder();
            HttpUrl httpUrl = HttpUrl.parse(url);
            // If the URL cannot be parsed, for example a relative path with an empty base URL, an
            // empty builder is used; building it later throws, and the Call constructor records
            // that as an early failure.
            urlBuilder = httpUrl == null ? new HttpUrl.Builder() : httpUrl.newBuilder();
            this.converter = converter;
            this.errorHandler = errorHandler;
        }

        public <S> Call<S> makeCall(Type type) {
            return new Call<S>(this, type);
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            // Inserted at index 0, so the most recently added per-call interceptor runs before
            // earlier ones and before those inherited from BxHttpClient.
            client.networkInterceptors().add(0, Interceptors.generateOkHttpInterceptor(interceptor));
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
          client.interceptors().add(0, Interceptors.generateOkHttpInterceptor(interceptor));
          return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
          builder.removeHeader(name);
          return this;
        }

        public Builder cacheControl(CacheControl cacheControl) {
          builder.cacheControl(cacheControl);
          return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Builder addTag(Object tag) {
            builder.tag(tag);
            return this;
        }

        /**
         * Key and value are URL-encoded as UTF-8 and then added as already encoded, so OkHttp does
         * not encode them again. For example "a b&c" becomes "a+b%26c" and a key "k[0]" becomes
         * "k%5B0%5D".
         */
        private void addQueryParam(String key, String value) {
            try {
                urlBuilder.addEncodedQueryParameter(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Builder addQueryParameter(String key, String value) {
            // Pairs with an empty or null key or value are silently skipped, not sent as empty
            // parameters.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                addQueryParam(key,value);
            }
            return this;
        }

        /**
         * 使用 map 当做查询参数会导致参数被排序
         */
      public Builder addQueryParameter(Map<String, String> params) {
            // Copying into a TreeMap orders the parameters by key, so {b=2, a=1} is sent as
            // a=1&b=2; with natural ordering, a null key makes putAll throw.
            SortedMap<String, String> sortedMap = new TreeMap<String, String>();
            sortedMap.putAll(params);
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    addQueryParam(entry.getKey(),entry.getValue());
                }
            }
            return this;
        }

        /**
         * Empty values are skipped without using up an index, so ["x", "", "y"] gives
         * key[0]=x&key[1]=y.
         */
        public Builder addQueryParameter(String key, List<String> values) {
            if (!TextUtils.isEmpty(key)) {
                int currentPosition = 0;
                for (int i = 0, size = values.size(); i < size; i++) {
                    if (!TextUtils.isEmpty(values.get(i))) {
                        addQueryParam(key + "[" + currentPosition++ + "]", values.get(i));
                    }
                }
            }
            return this;
        }

        // add a key-value map, e.g. a={ab=cc,ed=fg} --> ?a[ab]=cc&a[ed]=fg
        // the value should not be null or empty
        public Builder addQueryParameter(String key, Map<String, String> values){
            // Entries follow the map's own iteration order, and nothing is added when the key is
            // empty.
            if (!TextUtils.isEmpty(key)) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                        addQueryParam(String.format("%s[%s]", key, entry.getKey()), entry.getValue());
                }
            }
            return this;
        }

        public Builder post(String content) {
            builder.post(RequestBody.create(PLAIN, content));
            return this;
        }

        public Builder post() {
            builder.post(RequestBody.create(PLAIN, ""));
            return this;
        }

        /**
         * The object is serialized by the converter passed from BxHttpClient and sent with the
         * JSON media type.
         */
        public <T> Builder post(T t) {
            String content = converter.serialize(t);
            builder.post(RequestBody.create(JSON, content));
            return this;
        }

        /**
         *
         * @param params 使用 Map 作为 body 无法保证其中的所有键值顺序与传入时一致，因此如果 body 中需要这么用，请自行使用自定义类进行序列化
         */
        public <T> Builder post(Map<String, T> params) {
          SortedMap<String, T> sortedMap = new TreeMap<String, T>();
          sortedMap.putAll(params);
          String content = converter.serialize(params);
          builder.post(RequestBody.create(JSON, content));
          return this;
        }

        public Builder post(RequestBody body) {
            builder.post(body);
            return this;
        }

        /**
         * Each entry of params becomes a text form part ahead of the file, and the file is sent as
         * an octet-stream part named after the file.
         */
        public Builder uploadFile(File file, String name, Map<String, String> params) {
            MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    multipartBuilder.addFormDataPart(key, params.get(key));
                }
            }
            multipartBuilder.addFormDataPart(name, file.getName(),
                    RequestBody.create(OCTET, file));
            builder.post(multipartBuilder.build());
            return this;
        }

        public Builder method(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }
    }
}
