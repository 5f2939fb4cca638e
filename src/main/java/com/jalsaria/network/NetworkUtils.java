/*
 * Turns a response body into the requested type, reading it as a plain string when String is
 * requested and using the converter otherwise.
 */
package com.jalsaria.network;

import com.jalsaria.network.internal.Converter;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

class NetworkUtils {

    public static <T> T deserialize(ResponseBody body, Converter converter, Type type) throws IOException {
        if (body == null || converter == null || type == null) {
           return null;
        } else if (type == String.class) {
                return (T)body.string();
        } else {
            return (T) converter.deserialize(body, type);
        }
    }

}
