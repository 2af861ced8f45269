/* Stand-in for Tuya's cloud SDK logger L (not served here): writes to logcat. */
package com.tuya.smart.android.common.utils;

import android.util.Log;

public class L {
    // Uploading logs needs the vendor cloud; the setting is only kept.
    private static boolean sSendLogOn;

    public static void setSendLogOn(boolean on) {
        sSendLogOn = on;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
