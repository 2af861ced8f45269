/*
 * Contract for starting token-based activation, optionally with a key, and stopping it.
 */
package com.tuya.smart.common;

import android.content.Context;

public interface ActivatorCallback {
    void activate(Context context, String token);

    void activateWithKey(Context context, String token, String key);

    void stop();
}
