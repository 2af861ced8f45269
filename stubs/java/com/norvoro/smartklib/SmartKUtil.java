/* Stand-in for the smartklib Wi-Fi provisioning library's SmartKUtil (not served here): there is
 * no provisioning engine here, so startProvision reports failure (no device answered) through
 * fail, on the main thread; stopProvision drops a report not yet delivered (nothing runs, so it
 * has nothing to report). */
package com.norvoro.smartklib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SmartKUtil {
    private static SmartKUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingFailure;

    private SmartKUtil() {
    }

    public static synchronized SmartKUtil getInstance() {
        if (instance == null) {
            instance = new SmartKUtil();
        }
        return instance;
    }

    public void startProvision(String ssid, String password, final String type, Context context,
                               final IProvisionCallback callback) {
        if (pendingFailure != null) {
            mainHandler.removeCallbacks(pendingFailure);
        }
        pendingFailure = new Runnable() {
            @Override
            public void run() {
                pendingFailure = null;
                callback.fail("provision timeout: no " + type + " device answered");
            }
        };
        mainHandler.post(pendingFailure);
    }

    public void stopProvision(Context context, IProvisionCallback callback) {
        if (pendingFailure != null) {
            mainHandler.removeCallbacks(pendingFailure);
            pendingFailure = null;
        }
    }
}
