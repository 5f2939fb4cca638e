/*
 * Plugs GsonProvider into the network library as its body converter. Response bodies are parsed
 * from their character stream into the requested type, and requests are turned into JSON text.
 * Parse failures come back as null.
 */
package com.nortevia.carbase.network;

import com.jalsaria.network.internal.Converter;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

public class NetworkGsonConvert implements Converter {
    @Override
    public Object deserialize(ResponseBody responseBody, Type type) throws IOException {
        return GsonProvider.getInstance().fromJson(responseBody.charStream(), type);
    }

    @Override
    public String serialize(Object request) {
        return GsonProvider.getInstance().toJson(request);
    }
}
