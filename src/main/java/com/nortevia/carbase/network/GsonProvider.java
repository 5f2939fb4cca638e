/*
 * Builds one shared Gson at class load and wraps it so that every parse or serialize failure is
 * printed and returned as null instead of thrown. The Gson reads booleans and ints leniently from
 * several JSON token kinds and writes longs as strings. Json2StringAdapter is also built on this
 * instance: it keeps any JSON value as its raw text.
 */
package com.nortevia.carbase.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Collections;

public class GsonProvider {
    /**
     * Creating the instance eagerly is what runs the constructor and assigns gson, so every method
     * below depends on this field being initialized first.
     */
    private static final GsonProvider instance = new GsonProvider();

    public static GsonProvider getInstance() {
        return instance;
    }

    /**
     * Like the three overloads below, this catches any Throwable, including a malformed-JSON or
     * number-format error, and returns null. Callers must treat null as "could not parse", not as
     * a JSON null.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T fromJson(JsonReader json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T fromJson(Reader json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns null, not a string, when serialization throws.
     */
    public String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // Assigned by the constructor during the static initialization of instance
    private static Gson gson;

    private GsonProvider() {
        TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
            @Override
            public void write(JsonWriter out, Boolean value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value.booleanValue());
                }
            }

            @Override
            public Boolean read(JsonReader in) throws IOException {

                // Accepts four token kinds: a boolean as is, null as null, any nonzero integer as
                // true, and a string as true only if it is "1" or "true" in any case. For example
                // "0" and "yes" both read as false.
                JsonToken peek = in.peek();
                switch (peek) {
                    case BOOLEAN:
                        return in.nextBoolean();
                    case NULL:
                        in.nextNull();
                        return null;
                    case NUMBER:
                        return in.nextInt() != 0;
                    case STRING:
                        String str = in.nextString();
                        return "1".equals(str) || Boolean.parseBoolean(str);
                    default:
                        // Arrays and objects end up here, and the exception is then swallowed by
                        // the fromJson wrappers, which return null.
                        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
                }
            }
        };
        TypeAdapter<Integer> intFromStringOrLongAdapter = new TypeAdapter<Integer>() {
            @Override
            public void write(JsonWriter out, Integer value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value.intValue());
                }
            }

            @Override
            public Integer read(JsonReader in) throws IOException {
                JsonToken peek = in.peek();
                switch (peek) {
                    case BOOLEAN:
                        return in.nextBoolean() ? 1 : 0;
                    case NULL:
                        in.nextNull();
                        // Unlike the boolean adapter, an explicit JSON null becomes 0 here, so a
                        // field holding null in the JSON is never left null. A field missing from
                        // the JSON never reaches this adapter.
                        return 0;
                    case NUMBER:
                        // The value is read as a double and narrowed. For example 3.9 gives 3 and
                        // -2.7 gives -2, and a value beyond the int range saturates at
                        // Integer.MAX_VALUE or MIN_VALUE.
                        return (int) in.nextDouble();
                    case STRING:
                        String str = in.nextString();
                        // Only plain integer text works here. "12" gives 12, while "3.5" or ""
                        // throws NumberFormatException, which makes the whole enclosing fromJson
                        // call return null.
                        return Integer.valueOf(str);
                    default:
                        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
                }
            }
        };
        // Longs are written as JSON strings, so 5L becomes "5". Each adapter is registered for
        // both the boxed and the primitive type so that fields of either kind use it. With the map
        // factory's flag set to true, maps with non-string keys are written as arrays of key/value
        // pairs. serializeNulls keeps null fields in the output.
        gson = new GsonBuilder()
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(Integer.class, intFromStringOrLongAdapter)
                .registerTypeAdapter(int.class, intFromStringOrLongAdapter)
                .registerTypeAdapterFactory(new MapTypeAdapterFactory(new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap()), true))
                .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap())))
                .serializeNulls().create();
    }

    /**
     * Keeps an arbitrary JSON value as its compact text. Reading {"a":1} yields the string
     * {"a":1}. Writing emits the value as a quoted JSON string, so a read followed by a write does
     * not restore the original object.
     */
    public static class Json2StringAdapter extends TypeAdapter<String> {


        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Parsing into JsonElement consumes the whole value, whatever its kind, and toString
            // re-serializes it. The parse goes through the lenient shared Gson above.
            return GsonProvider.getInstance().fromJson(in, JsonElement.class).toString();
        }
    }
}
