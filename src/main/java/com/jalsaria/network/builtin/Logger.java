/*
 * Supplies a default Log that writes each message at info level under one fixed tag.
 */
package com.jalsaria.network.builtin;

import com.jalsaria.network.internal.Log;

public class Logger {

    public static final Log DEFAULT_LOG = new Log() {
        @Override
        public void log(String message) {
            android.util.Log.i("SampleNetwork", message);
        }
    };
}
