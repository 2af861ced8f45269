package com.home.smart.cn.baidu;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Voice recognition wrapper used by the home screen's microphone button. No speech engine is
 * bundled with this build, so every start ends at once with an error through the listener and the
 * recognizer returns to idle.
 */
public class MyRecognizer {
    private static final String TAG = "MyRecognizer";
    /** Error code reported when no speech engine can be used. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    private final MessageStatusRecogListener listener;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        Log.i(TAG, "start " + params);
        listener.onAsrFinishError(ERROR_ENGINE_NOT_AVAILABLE, "engine not available");
        listener.onAsrExit();
    }

    /**
     * Nothing to free without an engine. MainActivity keeps the (static) instance after release and
     * starts it again, so release does not disable it.
     */
    public void release() {
        Log.i(TAG, "release");
    }
}
