package com.zendavel.agency;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.model.EventInfo;
import com.zendavel.agency.model.ShoppingCart;
import com.zendavel.agency.utils.JacksonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's saved settings, one SharedPreferences file; init must run first (AgenceApplication).
 */
public class Store {
    /**
     * Null until init runs; every accessor below throws NullPointerException before then.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("agency", Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is saved under the key.
     */
    public static String getSharedPreferenceString(String key) {
        return preferences.getString(key, null);
    }

    public static void saveSharedPreferenceString(String key, String value) {
        // apply writes to disk in the background; the new value reads back at once.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 0 when nothing is saved under the key.
     */
    public static int getSharedPreferenceInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public static void saveSharedPreferenceInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void removeSharedPreferenceValue(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The login token, read back as "key_token".
     */
    public static void saveCookie(String token) {
        // Api's TokenInterceptor reads this same key, so renaming one side stops the token from
        // being sent.
        saveSharedPreferenceString("key_token", token);
    }

    /**
     * The phones that have logged in here, latest first; null before the first login.
     */
    public static List<String> getPhoneNumHint() {
        return getList("phone_hint", String[].class);
    }

    public static void addPhoneHint(String phone) {
        List<String> phones = getPhoneNumHint();
        if (phones == null) {
            phones = new ArrayList<String>();
        }
        // Removing first keeps each phone once and moves a repeat to the front; e.g. [B, A] plus A
        // gives [A, B].
        phones.remove(phone);
        phones.add(0, phone);
        saveSharedPreferenceString("phone_hint", JacksonUtil.obj2Json(phones));
    }

    /**
     * The city the user is in; the whole country (全国) until one is saved.
     */
    public static CityModel getLocation() {
        CityModel city = JacksonUtil.json2Obj(getSharedPreferenceString("location"), CityModel.class);
        // A null result from json2Obj falls back to the country default.
        if (city == null) {
            city = new CityModel();
            // The default is built fresh on each call and never saved.
            city.setId("m0");
            city.setName("全国");
            city.setEnglishName("quanguo");
        }
        return city;
    }

    /**
     * The cart, kept as JSON under "shopping_cart"; null while nothing is in it.
     */
    public static ShoppingCart getShoppingCart() {
        return JacksonUtil.json2Obj(getSharedPreferenceString("shopping_cart"), ShoppingCart.class);
    }

    public static void saveShoppingCart(ShoppingCart cart) {
        saveSharedPreferenceString("shopping_cart", JacksonUtil.obj2Json(cart));
    }

    /**
     * The saved hot cities; null when none are saved.
     */
    public static List<CityModel> getPopCity() {
        return getList("pop_city", CityModel[].class);
    }

    /**
     * The saved provinces, each with its cities; null when none are saved.
     */
    public static List<CityModel> getAllCity() {
        return getList("all_city", CityModel[].class);
    }

    /**
     * The list saved as a JSON array under key; null when nothing readable is saved.
     */
    private static <T> List<T> getList(String key, Class<T[]> arrayType) {
        T[] items = JacksonUtil.json2Obj(getSharedPreferenceString(key), arrayType);
        // Copied into an ArrayList because Arrays.asList is fixed-size, and addPhoneHint removes
        // from and adds to the result.
        return items == null ? null : new ArrayList<T>(Arrays.asList(items));
    }

    /**
     * Whether the data saved under key is of the given version, as saved under key + "_version".
     */
    public static boolean isUpdate(String key, int version) {
        // Nothing saved reads as 0, so version 0 always counts as current.
        return getSharedPreferenceInteger(key + "_version") == version;
    }

    public static List<EventInfo> getTrackInfo() {
        return getList("track_info", EventInfo[].class);
    }

    public static void saveTrackInfo(List<EventInfo> events) {
        saveSharedPreferenceString("track_info", JacksonUtil.obj2Json(events));
    }
}
