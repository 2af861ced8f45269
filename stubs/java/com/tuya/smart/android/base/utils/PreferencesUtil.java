/* Stand-in for Tuya's cloud SDK PreferencesUtil (not served here): values go to SharedPreferences
 * of the context given to TuyaSdk.init. */
package com.tuya.smart.android.base.utils;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

public class PreferencesUtil {
    private static final String PREFS_NAME = "tuya_preferences";

    public static void set(String key, long value) {
        Context context = TuyaSdk.getApplication();
        if (context == null) {
            return; // TuyaSdk.init not called yet: nowhere to store
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
