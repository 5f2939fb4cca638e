/*
 * Declares how a response body becomes an object of a given Type and how an object becomes a
 * request string.
 */
package com.jalsaria.network.internal;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

public interface Converter {

    Object deserialize(ResponseBody response, Type type) throws IOException;

    String serialize(Object object);
}
