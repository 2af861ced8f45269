/* Stand-in for the smartklib Wi-Fi provisioning library's SmartKUtil (not served here): it hands
 * the work to the bundled com.norvoro.smartconf code. SmartConfThread sends the Wi-Fi password as
 * packet lengths (to the gateway for "mini", to the broadcast address for "k2pro"), KeepliveThread
 * broadcasts heartbeats until the device that joined answers; its {"mac","type","devpassword",...}
 * goes to success, on the main thread. No answer within a minute, or a failed send, goes to fail.
 * stopProvision stops both threads and drops a report not yet delivered. */
package com.norvoro.smartklib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvoro.smartconf.CommonMap;
import com.norvoro.smartconf.KeepliveThread;
import com.norvoro.smartconf.SmartConfThread;

public class SmartKUtil {
    private static final long TIMEOUT_MS = 60000;
    private static SmartKUtil instance;

    private Handler handler;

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
        stopProvision(context, null);
        final Handler run = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (handler != this) {
                    return;
                }
                stopProvision(null, null);
                if (msg.what == CommonMap.SEARCH_SUCCESS) {
                    callback.success((String) msg.obj);
                } else {
                    callback.fail("provision failed: no " + type + " device answered");
                }
            }
        };
        handler = run;
        run.sendEmptyMessageDelayed(CommonMap.CONFIG_TIMEOUT, TIMEOUT_MS);
        new SmartConfThread(password, type, context).start();
        new KeepliveThread(context, run).start();
    }

    public void stopProvision(Context context, IProvisionCallback callback) {
        SmartConfThread.stopConfThread();
        KeepliveThread.stopKeepliveThread();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
