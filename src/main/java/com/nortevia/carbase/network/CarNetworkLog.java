/*
 * Forwards network-library log lines to Android logcat under the "CarNetwork" tag. Callers share
 * one lazily created instance, and its public flag can switch the output off.
 */
package com.nortevia.carbase.network;

import com.jalsaria.network.internal.Log;

public class CarNetworkLog implements Log {
    public static CarNetworkLog ourInstance;
    public boolean showInLogcat = true;

    @Override
    public void log(String content) {
        if (showInLogcat) {
            android.util.Log.i("CarNetwork", content);
        }
    }

    public static CarNetworkLog getInstance() {
        if (ourInstance == null) {
            ourInstance = new CarNetworkLog();
        }
        return ourInstance;
    }
}
