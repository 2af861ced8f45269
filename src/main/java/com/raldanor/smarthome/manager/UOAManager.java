package com.raldanor.smarthome.manager;

import android.content.Context;
import android.text.TextUtils;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorCodes;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorMessages;
import com.raldanor.smarthome.utils.UCommon;

/**
 * Entry point of the SDK, called once from the Application.
 */
public class UOAManager {

    /**
     * Without the AUTHORIZED_KEY licence in the manifest the SDK stays unconnected and the callback
     * gets ERROR_AUTH_KEY_MISSING; otherwise it connects to the broker and reports the outcome.
     * debug turns on the MQTT client's trace log.
     */
    public static void init(Context context, boolean debug, UCallback callback) {
        // MQTTManager is initialised before the licence check, so it holds the context even when
        // init then reports a missing licence.
        MQTTManager manager = MQTTManager.getInstance();
        manager.init(context);
        if (TextUtils.isEmpty(UCommon.getLicense(context))) {
            // No connect is attempted; the caller gets one onFailure and init returns.
            callback.onFailure(ApiErrorCodes.ERROR_AUTH_KEY_MISSING,
                    ApiErrorMessages.getInstance().getMessage(ApiErrorCodes.ERROR_AUTH_KEY_MISSING));
            return;
        }
        manager.connect(debug, callback);
    }
}
