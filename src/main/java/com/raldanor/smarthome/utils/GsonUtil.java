/*
 * Converts between objects and JSON text through one shared Gson, including lists of a given
 * element class.
 */
package com.raldanor.smarthome.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Shared Gson instance; null fields are left out of the JSON.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> cls) {
        // Builds the List-of-cls type at runtime, because a generic List<T>.class cannot be
        // written; without it Gson would not know the element class to build.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
