/*
 * Turns objects into JSON text and back with a single mapper built once; any failure is printed
 * and turned into a null result instead of an exception.
 */
package com.zendavel.agency.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON through one shared Jackson mapper. Unknown properties are skipped; null input or JSON that
 * can't be read gives null.
 */
public class JacksonUtil {
    /**
     * Configured once at class load and then only read, so every call shares it; an object with no
     * properties writes as {} instead of throwing.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static String obj2Json(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
