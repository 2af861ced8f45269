/* Stand-in for KLog (not served here): logs to android.util.Log. */
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
