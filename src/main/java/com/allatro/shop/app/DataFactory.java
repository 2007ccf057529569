package com.allatro.shop.app;

import com.google.gson.Gson;

/**
 * Builds beans from JSON text.
 */
public class DataFactory {
    /**
     * Parses json into a new instance of clazz with Gson; null for empty text.
     */
    public static Object getInstanceByJson(Class<?> clazz, String json) {
        return new Gson().fromJson(json, clazz);
    }
}
