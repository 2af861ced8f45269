package com.raldanor.smarthome.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json lookups that fall back to a default instead of throwing; a null object gives the default.
 */
public class JSONUtils {

    /**
     * Parses json and returns its object under key, or defaultValue when json is not an object or
     * has no such object.
     */
    public static JSONObject getJSONObject(String json, String key, JSONObject defaultValue) {
        try {
            JSONObject value = new JSONObject(json).optJSONObject(key);
            return value == null ? defaultValue : value;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        // isNull covers both a missing key and JSON null, so a null value never comes back as the
        // text "null".
        if (object == null || object.isNull(key)) {
            return defaultValue;
        }
        return object.optString(key, defaultValue);
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // optInt also converts numeric strings, e.g. "5" gives 5; anything else gives
        // defaultValue.
        return object == null ? defaultValue : object.optInt(key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defaultValue) {
        JSONArray value = object == null ? null : object.optJSONArray(key);
        // Also the default when the value is present but is not an array.
        return value == null ? defaultValue : value;
    }
}
