package com.zendavel.agency.connection;

import android.text.TextUtils;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;
import carbase.nortevia.carbasedata.model.HttpResultModel;
import carbase.nortevia.carbasedata.model.User;

import com.jalsaria.network.BxHttpClient;
import com.jalsaria.network.Call;
import com.jalsaria.network.builtin.Interceptors;
import com.jalsaria.network.internal.BaseUrl;
import com.nortevia.carbase.network.CarNetworkLog;
import com.nortevia.carbase.network.NetWorkErrorHandler;
import com.nortevia.carbase.network.NetworkCache;
import com.nortevia.carbase.network.NetworkGsonConvert;
import com.nortevia.carbase.network.interceptors.ApiResultInterceptor;
import com.nortevia.carbase.network.interceptors.VerifyInterceptor;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.model.OrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dealer server's calls. One client serves the whole app; its address is read again for
 * every call, so a change in the debug menu applies at once.
 */
public class Api {
    public static final String KEY_BASE_URL = "api_base_url";

    /**
     * Built once in client(); the class lock keeps two first calls from building two clients.
     */
    private static BxHttpClient client;

    /**
     * The address saved in the debug menu, or else the built-in one.
     */
    public static String getBaseUrl() {
        String saved = Store.getSharedPreferenceString(KEY_BASE_URL);
        // An empty saved value counts as unset, the same as a missing one.
        return TextUtils.isEmpty(saved) ? AgenceApplication.getContext().getString(R.string.api_base_url) : saved;
    }

    public static synchronized BxHttpClient client() {
        if (client == null) {
            client = new BxHttpClient.Builder()
                    .setBaseUrl(new BaseUrl() {
                        @Override
                        public String getBaseUrl() {
                            // Must stay a call here, not a value copied at build time, or the
                            // debug menu's change would need a new client.
                            return Api.getBaseUrl();
                        }
                    })
                    .setConverter(new NetworkGsonConvert())
                    .setErrorHandler(new NetWorkErrorHandler())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new ApiResultInterceptor())
                    .setLog(CarNetworkLog.getInstance())
                    .setCache(NetworkCache.getInstance())
                    .build();
        }
        return client;
    }

    /**
     * Sends the signed-in dealer's token; a request goes without it when nobody is signed in.
     */
    static class TokenInterceptor extends Interceptors.DefaultInterceptor {
        @Override
        public Request interceptRequest(Request request) {
            // Read for each request, so a new or cleared token applies to the next call;
            // Store.saveCookie writes this key.
            String token = Store.getSharedPreferenceString("key_token");
            if (TextUtils.isEmpty(token)) {
                return request;
            }
            // header() replaces any value already set under that name rather than adding a second
            // one.
            return request.newBuilder().header(VerifyInterceptor.KEY_USERTOKEN, token).build();
        }
    }

    public static class ApiProfile {

        public static Call<Map> getPlatInfo() {
            return client().url("/api/platinfo").get().makeCall(Map.class);
        }

        public static Call<HttpResultModel> login(String phone, String password) {
            // The form field names are the server's and must match it.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userphone", phone);
            params.put("password", password);
            return client().url("/api/login").post(params).makeCall(HttpResultModel.class);
        }

        public static Call<HttpResultModel> register(HashMap<String, Object> params) {
            return client().url("/api/register").post(params).makeCall(HttpResultModel.class);
        }

        public static Call<User> getUserInfo() {
            return client().url("/api/user").get().makeCall(User.class);
        }
    }

    public static class ApiCar {

        /**
         * The dealer's own cars in one state (on sale 1001, off sale 1003).
         */
        public static Call<CarListModel> getCarList(int type) {
            return client().url("/api/cars").addQueryParameter("stat", String.valueOf(type)).get()
                    .makeCall(CarListModel.class);
        }

        /**
         * Cars on sale of one type (in stock 4001, forward 4002) matching the keyword; an empty
         * keyword gives them all.
         */
        public static Call<CarListModel> searchCar(String key, int type) {
            return client().url("/api/cars/search").addQueryParameter("query", key)
                    .addQueryParameter("type", String.valueOf(type)).get().makeCall(CarListModel.class);
        }

        public static Call<CarModel> getCar(String id) {
            // The id is joined into the path unescaped, so it must not contain '/'.
            return client().url("/api/cars/" + id).get().makeCall(CarModel.class);
        }
    }

    public static class ApiOrder {

        /**
         * The dealer's orders of one status code (2000 to 2005, or 1002 for all still dealing),
         * size of them from the from-th on, under "orders".
         */
        public static Call<Map<String, List<OrderModel>>> getOrderList(int status, int from, int size) {
            return client().url("/api/orders").addQueryParameter("status", String.valueOf(status))
                    .addQueryParameter("from", String.valueOf(from)).addQueryParameter("size", String.valueOf(size))
                    .get().makeCall(new TypeToken<Map<String, List<OrderModel>>>() {
                    }.getType());
        }
    }
}
