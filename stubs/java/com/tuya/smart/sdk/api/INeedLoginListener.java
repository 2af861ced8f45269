/* Stand-in for Tuya's cloud SDK INeedLoginListener (not served here). */
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
