package com.solrinor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. config must run once (the Application does it) before the
 * account state is read or written; until then reads give the default and writes are dropped.
 */
public class SpUtil {

    private static SharedPreferences sp;

    public static void config(Context context) {
        // Keeping the application context means sp never holds an Activity. A second config call
        // replaces it.
        sp = context.getApplicationContext().getSharedPreferences("solrinor_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        if (sp == null)
            return defValue;
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sp == null)
            return;
        // apply writes to disk in the background, but the new value is readable at once.
        sp.edit().putString(key, value).apply();
    }
}
