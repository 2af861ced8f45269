/*
 * Shows toasts on the main thread and cancels the previous one, so a new message replaces it at
 * once instead of waiting behind it. The toast field is read and written only inside posted
 * runnables, so only the main thread touches it.
 */
package com.raldanor.smarthome.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raldanor.smarthome.manager.MQTTManager;

/**
 * One toast at a time for the SDK's messages; callable from any thread.
 */
public class ToastSingle {
    private static final ToastSingle instance = new ToastSingle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static ToastSingle getInstance() {
        return instance;
    }

    public void showToast(final String text) {
        final Context context = MQTTManager.getInstance().getContext();
        // Until MQTTManager has a context, the text is dropped without showing anything.
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
