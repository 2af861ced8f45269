/* Stand-in for Tuya's cloud SDK TuyaSdk (not served here): only keeps the settings it is given. */
package com.tuya.smart.sdk;

import android.content.Context;

import com.tuya.smart.sdk.api.INeedLoginListener;

public class TuyaSdk {
    private static Context sContext;
    // No session ever exists here, so this listener is never called.
    private static INeedLoginListener sNeedLoginListener;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to init, or null before init. */
    public static Context getApplication() {
        return sContext;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        sNeedLoginListener = listener;
    }
}
