/*
 * Implements Converter with one Gson instance: deserialize reads the response body as a character
 * stream into the requested Type, and serialize writes any object out as JSON text.
 */
package com.jalsaria.network.builtin;

import com.jalsaria.network.internal.Converter;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonConverter implements Converter {

    private final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object deserialize(ResponseBody response, Type type) throws IOException {
        return gson.fromJson(response.charStream(), type);
    }

    @Override
    public String serialize(Object request) {
        return gson.toJson(request);
    }
}
