package com.raldanor.smarthome.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent key/value cache with an optional lifetime per entry (kept in SharedPreferences).
 */
public class ACache {
    private static final String EXPIRY_SUFFIX = "#expiry";
    private static ACache instance;
    private final SharedPreferences preferences;

    private ACache(Context context) {
        preferences = context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no Activity.
            instance = new ACache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Kept until replaced.
     */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * saveTime is in seconds; a negative time never expires.
     */
    public void put(String key, String value, int saveTime) {
        // 1000L keeps the product in long: 30 days is 2,592,000 s, i.e. 2,592,000,000 ms, past the
        // int range.
        long expiry = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        preferences.edit().putString(key, value).putLong(key + EXPIRY_SUFFIX, expiry).apply();
    }

    /**
     * Null when the key is missing or its lifetime is over.
     */
    public String getAsString(String key) {
        // A key with no expiry entry reads as never expiring.
        long expiry = preferences.getLong(key + EXPIRY_SUFFIX, -1);
        // Expired entries are removed only here, when read; a saveTime of 0 expires once the clock
        // moves past the put.
        if (expiry >= 0 && System.currentTimeMillis() > expiry) {
            preferences.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
            return null;
        }
        return preferences.getString(key, null);
    }
}
