package com.zendavel.agency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, one SharedPreferences file; init must run first (AgenceApplication).
 */
public class Store {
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
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The login token, read back as "key_token".
     */
    public static void saveCookie(String token) {
        saveSharedPreferenceString("key_token", token);
    }
}
