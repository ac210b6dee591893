/*
 * Keeps one Gson, built once when the class loads, for turning JSON into objects and back. Its
 * adapters for int, Integer, double and Double accept numbers given either as JSON numbers or as
 * strings. They turn JSON null and the empty string into null, and other text that does not parse
 * becomes a JsonSyntaxException.
 */
package com.mirono.konkasdk.model.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtil {


    /**
     * Gson instances are thread-safe, so this single instance serves every caller.
     */
    private static Gson gson = null;

    static {
        gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .create();
    }

    private GsonUtil() {
    }

    /**
     * 转成对象
     *
     * @param json
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Takes a Type so that generic targets, such as a List of beans, can be read.
     */
    public static <T> T fromJson(String json, Type clz) {
        return gson.fromJson(json, clz);
    }

    /**
     * 处理double类型Adapter
     */
    public static class DoubleTypeAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                // An empty string maps to null; for a primitive double field Gson then leaves the
                // field at its default value.
                if ("".equals(result)) {
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                LogUtil.d("-------------> " + e.getMessage());
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            // Writes a plain number, so an empty string is never produced on output.
            out.value(value);
        }
    }

    /**
     * 处理int类型Adapter
     */
    public static class IntTypeAdapter extends TypeAdapter<Number> {

        @Override
        public Number read(JsonReader in) throws IOException {

            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return null;
                }
                // For example "42" and 42 both give 42, while "12.5", 7.0 or a value past the int
                // range throw NumberFormatException, which is rethrown as JsonSyntaxException.
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtil.d("-------------> " + e.getMessage());
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            out.value(value);
        }
    }
}
