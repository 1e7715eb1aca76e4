/*
 * Converts between objects and JSON strings through one shared Gson instance.
 */
package com.soltenix.fentu.util;

import com.google.gson.Gson;

/**
 * Gson to and from JSON.
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
